package unnamed

/**
 * Accepts any string and ignores it, so invoking this has no effect.
 */
internal object IntroScreenFragment19TapShiftSwitchReceived4 : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
