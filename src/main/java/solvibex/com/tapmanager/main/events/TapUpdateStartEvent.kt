package solvibex.com.tapmanager.main.events

/**
 * Holds a single dfuName string, with value-based equality and copy from the data class.
 */
data class TapUpdateStartEvent(
    val dfuName: String
) {}
