/*
 * Reads the Tap version from the screen's arguments and shows it once the view attaches. It can
 * also post a check-for-update event on the bus.
 */
package solvibex.com.tapmanager.main.components.update.uptodate

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.components.update.uptodate.UpToDateView.Companion.ARG_TAP_VERSION
import solvibex.com.tapmanager.main.events.CheckForUpdateClickEvent
import solvibex.com.tapmanager.main.mvp.PresenterState

class UpToDatePresenterImpl(
    val eventBus: EventBus
) : UpToDatePresenter() {

    companion object {
        const val ERROR_TAP_VERSION_ADDRESS_KEY = "Unable to retrieve last connected TAP address"
    }

    private lateinit var _tapFwVer: String

    override fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean {
        // The return in the run block exits the method with false after onError reports the
        // missing version.
        _tapFwVer = viewArgs.getString(ARG_TAP_VERSION) ?: run {
            onError(ERROR_TAP_VERSION_ADDRESS_KEY)
            return false
        }
        return true
    }

    override fun onViewAttached() {
        // Assumes onConstructLocalArgs set _tapFwVer, because an unset lateinit field throws when
        // read.
        view?.apply {
            showUpToDate(_tapFwVer)
        }
    }

    override fun onCheckForUpdateClicked() {
        eventBus.post(CheckForUpdateClickEvent())
    }
}
