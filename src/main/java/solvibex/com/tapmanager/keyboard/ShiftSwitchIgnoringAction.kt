/*
 * Accepts a string result and discards it, so invoking it has no effect.
 */
package solvibex.com.tapmanager.keyboard

internal object ShiftSwitchIgnoringAction : Function1<String, Unit> {
    override fun invoke(result: String) {
    }
}
