/*
 * Value holder pairing a tap identifier with a layout's id, name and integer store version,
 * compared field by field.
 */
package solvibex.com.tapmanager.main.events

data class LayoutReceivedEvent(
    val tapIdentifier : String,
    val layoutId : String,
    val layoutName : String,
    val mapStoreVersion : Int
)
