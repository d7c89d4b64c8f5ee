/*
 * Fieldless marker type; instances carry nothing beyond their type.
 */
package solvibex.com.tapmanager.main.events

class TapBondRefreshEvent
