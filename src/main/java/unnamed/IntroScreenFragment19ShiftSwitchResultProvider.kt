/*
 * Returns the fixed string "Result" on every call, with no side effects.
 */
package unnamed

internal object IntroScreenFragment19ShiftSwitchResultProvider : Function0<String> {
    override fun invoke(): String {
        return "Result"
    }
}
