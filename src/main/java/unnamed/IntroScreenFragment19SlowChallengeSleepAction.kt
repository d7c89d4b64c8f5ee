/*
 * Blocks the calling thread for five seconds, then returns "Result".
 */
package unnamed

internal object IntroScreenFragment19SlowChallengeSleepAction : Function0<String> {
    override fun invoke(): String {
        Thread.sleep(5000L)
        return "Result"
    }
}
