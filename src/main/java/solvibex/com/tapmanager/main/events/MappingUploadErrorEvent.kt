/*
 * Value holder of a tap identifier and an error message string; equality compares both fields.
 */
package solvibex.com.tapmanager.main.events

data class MappingUploadErrorEvent(val tapIdentifier: String, val error: String)
