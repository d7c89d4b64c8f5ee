/*
 * Presents one Tap device's layout state. It takes the device id, layout name and active flag from
 * the view arguments, shows them when the view attaches, and sends the user's default-or-custom
 * choice to the SDK. While attached, it listens on two channels. One is an SDK listener whose
 * layout-status callback, filtered to this device, updates the checkmarks. The other is the
 * default EventBus, whose LayoutReceivedEvent logs the install and renames the custom row. Both
 * are registered on attach and unregistered on detach.
 */
package solvibex.com.tapmanager.main.components.layouts

import com.solvibex.sdk.internal.TapInternalListener
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.sdk.internal.settings.SettingsPacket

import java.util.UUID

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.events.LayoutReceivedEvent
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.mvp.PresenterState

class LayoutsPresenterImpl(val sdk: TapSdkInternal, private val logEvent: LogEvent): LayoutsPresenter() {
    private var _tapIdentifier = ""
    private var _layoutName = ""
    private var _layoutActive = false
    private var tapInternalListener: TapInternalListener? = null

    /**
     * Reads the arguments in order. The first missing one reports an error through onError and
     * returns false, leaving earlier fields set and later ones at their defaults.
     */
    override fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean {
        _tapIdentifier = viewArgs.getString(LayoutsView.ARG_TAP_IDENTIFIER) ?: run {
            onError("Unable to retrieve Tap identifier")
            return false
        }
        _layoutName = viewArgs.getString(LayoutsView.ARG_LAYOUT) ?: run {
            onError("Unable to retrieve layout name")
            return false
        }
        _layoutActive = viewArgs.getBoolean(LayoutsView.ARG_LAYOUT_ACTIVE) ?: run {
            onError("Unable to retrieve layout active status")
            return false
        }

        return true
    }

    override fun onViewAttached() {
        val eventBus = EventBus.getDefault()
        // This check comes first because EventBus throws when the same subscriber is registered
        // twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }

        // The listener is stored via also so onViewDetached can unregister this exact instance;
        // every callback except onRequestLayoutStatus is empty.
        sdk.registerTapInternalListener(object: TapInternalListener {
            override fun onMappingUploadStarted(tapIdentifier: String) {}

            override fun onMappingUploadError(tapIdentifier: String, message: String) {}

            override fun onMappingUploadFinished(tapIdentifier: String) {}

            override fun onCharacteristicNotFound(
                tapIdentifier: String,
                characteristic: UUID
            ) {}

            override fun onSettingsRead(
                tapIdentifier: String,
                settings: SettingsPacket
            ) {}

            override fun onSettingsWrite(
                tapIdentifier: String,
                settings: SettingsPacket
            ) {}

            override fun onError(
                tapIdentifier: String,
                errorCode: Int,
                message: String
            ) {}

            override fun onRequestLayoutReceived(
                tapIdentifier: String,
                layoutId: String,
                layoutName: String,
                currentVersion: Int,
                maxVersion: Int
            ) {}

            override fun onRequestLayoutEmpty(tapIdentifier: String) {}

            override fun onGetLayoutCompatibility(
                tapIdentifier: String,
                minVersion: Int,
                maxVersion: Int
            ) {}

            override fun onRequestLayoutError(tapIdentifier: String, message: String) {}

            // The SDK reports the status off the main thread; the view is updated on the UI thread.
            override fun onRequestLayoutStatus(tapIdentifier: String, active: Boolean) {
                // Status reports for other devices are ignored.
                if (tapIdentifier != _tapIdentifier) return
                // If the view has no activity, the runnable is never posted, so neither
                // _layoutActive nor the checkmarks change.
                view.activity?.runOnUiThread {
                    _layoutActive = active
                    view.onLayoutStatus(active)
                }
            }
        }.also { tapInternalListener = it })

        // Pushes the cached name and status so the view shows the argument values at once, before
        // any SDK or EventBus update.
        view.onLayoutRead(_layoutName)
        view.onLayoutStatus(_layoutActive)
    }

    override fun onViewDetached() {
        val eventBus = EventBus.getDefault()
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        tapInternalListener?.let { sdk.unregisterTapInternalListener(it) }
    }

    override fun onDefaultLayoutClicked() {
        setLayoutStatus(false)
    }

    override fun onCustomLayoutClicked() {
        setLayoutStatus(true)
    }

    /**
     * This only sends the request to the SDK; _layoutActive and the checkmarks change only in
     * onRequestLayoutStatus.
     */
    private fun setLayoutStatus(active: Boolean) {
        sdk.setLayoutState(_tapIdentifier, active)
    }

    /**
     * Events are delivered on the main thread, so the view is updated directly; the install is
     * logged with the source label "settings" before the row is renamed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLayoutReceived(event: LayoutReceivedEvent) {
        logEvent.mapInstallSuccess(event.tapIdentifier, event.layoutId, event.layoutName, "settings")
        _layoutName = event.layoutName
        view.onLayoutRead(_layoutName)
    }
}
