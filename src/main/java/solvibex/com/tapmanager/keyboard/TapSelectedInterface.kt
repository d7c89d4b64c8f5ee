/*
 * Declares one no-argument callback, KeyboardSelected, for implementers to react to.
 */
package solvibex.com.tapmanager.keyboard

interface TapSelectedInterface {
    fun KeyboardSelected()
}
