/*
 * Event that carries a single dfuName string.
 */
package solvibex.com.tapmanager.main.events.update

data class UpdateRequestEvent(val dfuName: String)
