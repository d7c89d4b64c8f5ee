/*
 * Reads the firmware version and Tap identifier from the screen's arguments and reports a missing
 * one through onError. It then shows the version once the view attaches and turns the button click
 * into an EventBus event.
 */
package solvibex.com.tapmanager.main.components.update.success

import com.solvibex.sdk.internal.TapSdkInternal

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessView.Companion.ARG_TAP_FW_VER
import solvibex.com.tapmanager.main.components.update.success.UpdateSuccessView.Companion.ARG_TAP_IDENTIFIER
import solvibex.com.tapmanager.main.events.CheckForUpdateClickEvent
import solvibex.com.tapmanager.main.mvp.PresenterState

class UpdateSuccessPresenterImpl(
    val eventBus: EventBus,
        val sdk: TapSdkInternal
) : UpdateSuccessPresenter() {

    companion object {
        const val ERROR_TAP_FW_VER_KEY = "Unable to retrieve TAP firmware version"
        const val ERROR_TAP_IDENTIFIER_KEY = "Unable to retrieve TAP identifier"
    }

    private lateinit var _tapFwVer: String
    private lateinit var _tapIdentifier: String

    override fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean {
        // The return inside the inline run leaves onConstructLocalArgs with false, so a missing
        // firmware version stops the method before the identifier is read.
        _tapFwVer = viewArgs.getString(ARG_TAP_FW_VER) ?: run {
            onError(ERROR_TAP_FW_VER_KEY)
            return false
        }

        _tapIdentifier = viewArgs.getString(ARG_TAP_IDENTIFIER) ?: run {
            onError(ERROR_TAP_IDENTIFIER_KEY)
            return false
        }

        return true
    }

    /**
     * Relies on onConstructLocalArgs having succeeded, because reading an unset lateinit field
     * throws.
     */
    override fun onViewAttached() {
        view?.apply {
            updateTapFwVer(_tapFwVer)
        }
    }

    override fun onCheckForUpdateClicked() {
        // The presenter does no update check itself; it only posts the event on the injected bus.
        eventBus.post(CheckForUpdateClickEvent())
    }
}
