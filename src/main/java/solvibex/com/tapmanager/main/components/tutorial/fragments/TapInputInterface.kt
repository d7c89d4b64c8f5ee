/*
 * Callbacks that a tutorial page implements to receive connection, tap input, keyboard-selection
 * and shift-switch events.
 */
package solvibex.com.tapmanager.main.components.tutorial.fragments

interface TapInputInterface {
    fun TapConnected()
    fun TapDisconnected()
    fun TapInput(tapIdentifier: String, index: Int, repeat: Int)
    fun TapKeyboardSelected()
    fun TapShiftSwitchReceived(tapIdentifier: String, index: Int)

}
