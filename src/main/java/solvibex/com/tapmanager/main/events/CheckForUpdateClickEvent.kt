/*
 * Fieldless marker type: an instance carries no data, so only its type matters.
 */
package solvibex.com.tapmanager.main.events

class CheckForUpdateClickEvent
