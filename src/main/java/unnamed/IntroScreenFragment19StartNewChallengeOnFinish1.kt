/*
 * On each call, redraws the given fragment according to its current challenge state.
 */
package unnamed

internal class IntroScreenFragment19StartNewChallengeOnFinish1(
    private val fragment: IntroScreenFragment19
) : Function0<Unit> {
    override fun invoke() {
        fragment.drawAccordingToChallengeState()
    }
}
