/*
 * Carries only a tap identifier string, compared by value as a data class.
 */
package solvibex.com.tapmanager.main.events

data class TapConnectingEvent(
    val tapIdentifier: String
) {
}
