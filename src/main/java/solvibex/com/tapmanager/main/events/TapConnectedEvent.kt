package solvibex.com.tapmanager.main.events

import solvibex.com.tapmanager.main.entities.tap.Tap

/**
 * Wraps one Tap object, so data class equality depends on how Tap defines its own equals.
 */
data class TapConnectedEvent(
    val tap: Tap
) {

}
