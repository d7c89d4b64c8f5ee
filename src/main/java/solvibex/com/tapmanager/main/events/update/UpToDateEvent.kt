/*
 * Event that carries one value, the tapFwVer string.
 */
package solvibex.com.tapmanager.main.events.update

data class UpToDateEvent(val tapFwVer: String)
