package solvibex.com.tapmanager.main.events.update

/**
 * Posted when checking for a firmware update fails.
 */
data class UpdateErrorEvent(val message: String)
