/*
 * Value holder for one tap identifier, so two instances with equal identifiers are equal.
 */
package solvibex.com.tapmanager.main.events

data class MappingUploadFinishEvent(val tapIdentifier: String)
