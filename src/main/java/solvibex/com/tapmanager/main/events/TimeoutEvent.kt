package solvibex.com.tapmanager.main.events

/**
 * Ordinary class rather than a data class, so two instances with the same tapIdentifier still
 * compare unequal.
 */
class TimeoutEvent(val tapIdentifier: String) {
}
