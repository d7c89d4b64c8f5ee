/*
 * Ignores its string argument and starts a new challenge on the given fragment.
 */
package unnamed

internal class IntroScreenFragment19StartNewChallengeOnFinish3(
    private val fragment: IntroScreenFragment19
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.startNewChallenge()
    }
}
