/*
 * Event class with no fields, so posting an instance is itself the whole signal.
 */
package solvibex.com.tapmanager.main.events.update

class LayoutsClickEvent
