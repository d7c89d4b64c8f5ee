/*
 * Value holder of a tap identifier and error text; the empty braces add no members.
 */
package solvibex.com.tapmanager.main.events

data class RequestLayoutErrorEvent(
    val tapIdentifier: String,
    val error : String) {}
