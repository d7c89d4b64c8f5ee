/*
 * Runs a firmware update check for the TAP address passed in the view arguments and turns each
 * outcome into an event on the event bus. The address is read when local args are built, the check
 * starts when a view attaches, and the checker is disposed when the view detaches. Checker errors
 * and a missing address both go through onError, so both end as the same UpdateErrorEvent.
 */
package solvibex.com.tapmanager.main.components.update.check

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.dfu.DfuUpdateChecker
import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.entities.dfu.Dfu
import solvibex.com.tapmanager.main.entities.dfu.DfuCache
import solvibex.com.tapmanager.main.events.update.UpToDateEvent
import solvibex.com.tapmanager.main.events.update.UpdateAvailableEvent
import solvibex.com.tapmanager.main.events.update.UpdateErrorEvent
import solvibex.com.tapmanager.main.mvp.PresenterState

class CheckForUpdatePresenterImpl(
        private val dfuUpdateChecker: DfuUpdateChecker,
        private val eventBus: EventBus)
    : CheckForUpdatePresenter() {

    private lateinit var _connectedTapAddress: String

    /**
     * Returns false and reports an error when the address key is absent; the field is assigned
     * only when the key is present.
     */
    override fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean =
            viewArgs.getString(CheckForUpdateView.ARG_CONNECTED_TAP_ADDRESS)?.let {
                _connectedTapAddress = it
                true
            } ?: run {
                onError("Unable to retrieve last connected TAP address")
                false
            }

    override fun onViewAttached() = view.run {
        log("Checking for updates")
        dfuUpdateChecker.checkForUpdates(_connectedTapAddress, onUpdateCheckListener)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        dfuUpdateChecker.doDispose()
    }

    override fun onError(message: String) {
        super.onError(message)
        eventBus.post(UpdateErrorEvent(message))
    }

    private val onUpdateCheckListener = object : DfuUpdateChecker.OnUpdateCheckListener {
        override fun onUpdateAvailable(dfu: Dfu, dfuCache: DfuCache) {
            eventBus.post(UpdateAvailableEvent(dfu, dfuCache))
        }

        override fun onUpToDate(tapFwVer: String) {
            view.log("upToDate")
            eventBus.post(UpToDateEvent(tapFwVer))
        }

        // Routed to the presenter's own onError so that checker failures also reach the event bus.
        override fun onError(message: String) {
            this@CheckForUpdatePresenterImpl.onError(message)
        }
    }
}
