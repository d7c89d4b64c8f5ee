/*
 * Event that pairs a Dfu with its DfuCache in one immutable value.
 */
package solvibex.com.tapmanager.main.events.update

import solvibex.com.tapmanager.main.entities.dfu.Dfu
import solvibex.com.tapmanager.main.entities.dfu.DfuCache

data class UpdateAvailableEvent(val dfu: Dfu, val dfuCache: DfuCache)
