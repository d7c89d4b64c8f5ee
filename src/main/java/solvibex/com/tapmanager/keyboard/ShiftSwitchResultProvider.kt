/*
 * Returns the fixed string "Result" at once, with no side effects.
 */
package solvibex.com.tapmanager.keyboard

internal object ShiftSwitchResultProvider : Function0<String> {
    override fun invoke(): String = "Result"
}
