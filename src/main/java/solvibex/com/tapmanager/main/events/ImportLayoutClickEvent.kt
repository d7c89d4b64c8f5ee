/*
 * Fieldless marker type whose instances carry nothing beyond their type.
 */
package solvibex.com.tapmanager.main.events

class ImportLayoutClickEvent
