/*
 * Blocks the calling thread for 500 ms, then returns the fixed string "Result".
 */
package solvibex.com.tapmanager.keyboard

internal object AnimationEndSleepAction : Function0<String> {
    override fun invoke(): String {
        Thread.sleep(500L)
        return "Result"
    }
}
