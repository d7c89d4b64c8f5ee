package solvibex.com.tapmanager.main.events

/**
 * Posted when a firmware update fails; the message is the DFU error text.
 */
data class TapUpdateErrorEvent(val message: String)
