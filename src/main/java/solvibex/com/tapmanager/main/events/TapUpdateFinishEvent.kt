package solvibex.com.tapmanager.main.events

/**
 * Pairs a tap identifier with a new firmware version string, both compared by value.
 */
data class TapUpdateFinishEvent(
    val tapIdentifier: String,
    val newFwVer : String
) {}
