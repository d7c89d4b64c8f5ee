/*
 * Accepts a string argument and discards it without doing anything.
 */
package unnamed

internal object IntroScreenFragment19ErrorBannerIgnoringAction : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
