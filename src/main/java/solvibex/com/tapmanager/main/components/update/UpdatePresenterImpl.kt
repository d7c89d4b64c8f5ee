/*
 * Drives a firmware-update dialog for one connected TAP through a fixed set of screens.
 * onConstructLocalArgs must run first: it rebuilds the address, firmware and bootloader versions
 * and the chosen DFU from view args, saved PresenterState or the live repository. After that,
 * EventBus events and DfuManager progress callbacks set the update flags and call navigateTo.
 * navigateTo records the target in _lastComponent, forces UPDATE_IN_PROGRESS while an update runs
 * and finishes the view when the device is gone outside an update. Event subscription and
 * repository activity start in onViewAttached and stop in onViewDetached.
 */
package solvibex.com.tapmanager.main.components.update

import android.util.Log

import androidx.appcompat.app.AlertDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.dfu.OnProgressListener
import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.components.upgrade.UpdateComponent
import solvibex.com.tapmanager.main.entities.dfu.Dfu
import solvibex.com.tapmanager.main.entities.dfu.DfuCache
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.CheckForUpdateClickEvent
import solvibex.com.tapmanager.main.events.TapBondRefreshEvent
import solvibex.com.tapmanager.main.events.TapConnectedEvent
import solvibex.com.tapmanager.main.events.TapDisconnectedEvent
import solvibex.com.tapmanager.main.events.TapUpdateErrorEvent
import solvibex.com.tapmanager.main.events.TapUpdateFinishEvent
import solvibex.com.tapmanager.main.events.TimeoutEvent
import solvibex.com.tapmanager.main.events.update.UpToDateEvent
import solvibex.com.tapmanager.main.events.update.UpdateAvailableEvent
import solvibex.com.tapmanager.main.events.update.UpdateErrorEvent
import solvibex.com.tapmanager.main.events.update.UpdateRequestEvent
import solvibex.com.tapmanager.main.mvp.PresenterState
import solvibex.com.tapmanager.utils.FirstRunHandler
import solvibex.com.tapmanager.utils.NetworkUtils

class UpdatePresenterImpl(
    private val tapRepository: TapRepository,
    private val dfuRepository: DfuRepository,
    private val dfuManager: DfuManager,
    private val firstRunHandler: FirstRunHandler,
    private val networkUtils: NetworkUtils,
    private val eventBus: EventBus
) : UpdatePresenter() {

    /**
     * Keys for onSavePresenterState; onConstructLocalArgs reads back only the last component, the
     * latest DFU and the two versions.
     */
    companion object {
        private const val STATE_LAST_COMPONENT = "lastComponent"
        private const val STATE_DFU_NAME = "dfuName"
        private const val STATE_LATEST_DFU = "latestDfu"
        private const val STATE_TAP_FW_VER = "tapFwVer"
        private const val STATE_TAP_DFU_CACHE = "dfuCache"
        private const val STATE_TAP_BL_VER = "tapBlVer"
    }

    /**
     * These stay unset whenever their source is missing, so every read elsewhere is guarded by
     * isInitialized or by a path that has already assigned them.
     */
    private lateinit var _connectedTapAddress: String
    private lateinit var _dfuName: String
    private lateinit var _latestDfu: Dfu
    private lateinit var _dfuCache: DfuCache
    private lateinit var _tapFwVer: String
    private lateinit var _tapBlVer: String

    private var isFirstRun = true

    private lateinit var _lastComponent: UpdateComponent

    /**
     * _isUpdating is set by onStarted or UpdateRequestEvent; it pins navigation to
     * UPDATE_IN_PROGRESS and makes disconnects ignored. _isAfterUpdate covers the gap from
     * onCompleted until TapBondRefreshEvent, in which disconnects are also ignored.
     */
    private var _isUpdating = false
    private var _isAfterUpdate = false

    override fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean {
        // An already reached UPDATE_SUCCESSFUL survives a repeated construct; otherwise the saved
        // component is used, or CHECK_FOR_UPDATE when there is no state or no entry.
        if (!this::_lastComponent.isInitialized || _lastComponent != UpdateComponent.UPDATE_SUCCESSFUL)
            _lastComponent = state?.get(STATE_LAST_COMPONENT) as UpdateComponent? ?: UpdateComponent.CHECK_FOR_UPDATE

        // This is from the state recovery
        val savedTapFwVer = state?.get(STATE_TAP_FW_VER) as String?
        val savedTapBlVer = state?.get(STATE_TAP_BL_VER) as String?

        // Someone should have set it before launching the dialog
        val tapAddress = viewArgs.getString("connectedTapAddress")
        // Returning false leaves every later field unset.
        if (tapAddress == null) {
            Log.e("A", "Unable to retrieve last connected TAP address")
            return false
        }
        _connectedTapAddress = tapAddress

        // A live connection wins over saved versions; the saved ones are only a fallback when the
        // device is not in connectedTaps, and with neither source construction fails.
        val connectedTap = tapRepository.connectedTaps[_connectedTapAddress]
        if (connectedTap != null) {
            _tapFwVer = connectedTap.fwVer
        } else {
            if (savedTapFwVer == null) {
                Log.e("A", "Unable to retrieve TAP firmware version")
                return false
            }
            _tapFwVer = savedTapFwVer
        }
        // Same for the bootloader version
        if (connectedTap != null) {
            _tapBlVer = connectedTap.bootloaderVer
        } else {
            if (savedTapBlVer == null) {
                Log.e("Kibi", "Unable to retrieve TAP bootloader version")
                return false
            }
            _tapBlVer = savedTapBlVer
        }

        // A dfuName view arg takes precedence over saved state; if the repository has no cached
        // entry for it, the DFU fields simply stay unset. The state branch restores the DFU but
        // not the cache.
        val savedDfuName = viewArgs.getString("dfuName")
        if (savedDfuName != null) {
            val latestDfu = dfuRepository.getCached(savedDfuName)
            if (latestDfu != null) {
                _dfuName = latestDfu.name
                _latestDfu = latestDfu
                _dfuCache = dfuRepository.dfuCache
            }
        } else if (state != null) {
            val savedLatestDfu = state.get(STATE_LATEST_DFU) as Dfu?
            if (savedLatestDfu != null) {
                _dfuName = savedLatestDfu.name
                _latestDfu = savedLatestDfu
            }
        }

        // The manager's running flag is only adopted when a DFU is known, so a recreated dialog
        // resumes showing progress instead of the check screen.
        if (this::_dfuName.isInitialized) {
            _isUpdating = dfuManager.isUpdating
        }
        return true
    }

    /**
     * Unset fields are left out, so their keys are absent and the reads in onConstructLocalArgs
     * get null.
     */
    override fun onSavePresenterState(state: PresenterState): PresenterState {
        state.put(STATE_LAST_COMPONENT, _lastComponent)
        if (this::_dfuName.isInitialized) state.put(STATE_DFU_NAME, _dfuName)
        if (this::_latestDfu.isInitialized) state.put(STATE_LATEST_DFU, _latestDfu)
        if (this::_tapFwVer.isInitialized) state.put(STATE_TAP_FW_VER, _tapFwVer)
        if (this::_tapBlVer.isInitialized) state.put(STATE_TAP_BL_VER, _tapBlVer)
        if (this::_dfuCache.isInitialized) state.put(STATE_TAP_DFU_CACHE, _dfuCache)
        return state
    }

    override fun onAttachViewErrored() {
        view.logError("onAttachViewErrored")
        view.finishHim()
    }

    override fun onViewAttached() {
        // To be sure that we do not over register...
        if (!eventBus.isRegistered(this))
            eventBus.register(this)

        // The callbacks only change flags and the version; screen changes still go through
        // navigateTo so the disconnect rules apply.
        dfuManager.registerProgressListener(object : OnProgressListener {

            override fun onStarted() {
                _isUpdating = true
            }

            override fun onProgress(percent: Int) {
            }

            override fun onError(message: String) {
                view.logError(message)

                _isUpdating = false
                _isAfterUpdate = false

                navigateTo(UpdateComponent.CHECK_FOR_UPDATE)
                // This presenter also receives this event in onUpdateError(TapUpdateErrorEvent),
                // which clears _isUpdating and navigates to CHECK_FOR_UPDATE a second time.
                eventBus.post(TapUpdateErrorEvent(message))
            }

            override fun onCompleted() {
                // A completion without a known DFU is treated as an error. Otherwise the firmware
                // version becomes the new one for the success screen, and the move to
                // UPDATE_SUCCESSFUL waits for TapBondRefreshEvent.
                if (!this@UpdatePresenterImpl::_latestDfu.isInitialized) {
                    onError("Unable to retrieve last DFU version")
                } else {
                    _isAfterUpdate = true
                    _tapFwVer = _latestDfu.getFwSemVer()
                }
            }
        })

        // The repository is resumed before navigateTo, which immediately queries the connection
        // state.
        tapRepository.resume()
        // A new activity (a recreated one, or one opened with a dfuName) has no cache yet.
        if (this::_dfuCache.isInitialized) view.setCache(_dfuCache)
        navigateTo(_lastComponent)
    }

    override fun onViewDetached() {
        if (eventBus.isRegistered(this))
            eventBus.unregister(this)
        tapRepository.pause()
    }

    override fun onUpdateClick() {
        navigateTo(UpdateComponent.UPDATE_IN_PROGRESS)
    }

    override fun onCheckForUpdatesClick() {
        navigateTo(UpdateComponent.CHECK_FOR_UPDATE)
    }

    override fun onBackPressed() {
        // Back is swallowed while flashing so the dialog cannot be closed mid-update.
        if (_isUpdating)
            return
        else
            view.finishHim()
    }

    override fun getStrapPower(): Int {
        // -1 means no battery level: either nothing is connected or this address is not cached.
        if (!tapRepository.isTapConnected()) return -1
        val cachedTap = tapRepository.getCached(_connectedTapAddress) ?: return -1
        return cachedTap.battery
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // PRIVATE
    ///////////////////////////////////////////////////////////////////////////////////

    private fun tapConnected(tap: Tap) {
    }

    private fun tapDisconnected() {

        // A disconnect is expected while flashing and right after completion, so only a disconnect
        // outside those phases closes the dialog.
        if (_isUpdating || _isAfterUpdate) {
            view.log("We received a Disconnect but ignore because updating = " + _isUpdating + ", afterUpdate = " + _isAfterUpdate)
            return
        }
        view.finishHim()
    }

    /**
     * All screen changes pass through here. Example: with _isUpdating true, a call with
     * CHECK_FOR_UPDATE is rewritten to UPDATE_IN_PROGRESS and shows the progress screen.
     */
    private fun navigateTo(updateComponent: UpdateComponent) {
        _lastComponent = updateComponent

        if (_isUpdating)
            _lastComponent = UpdateComponent.UPDATE_IN_PROGRESS
        else if (networkUtils.isNetworkAvailable) {
            firstRunHandler.isFirstRun()
        }

        // Disconnected, not flashing, but headed to UPDATE_IN_PROGRESS: a non-cancelable dialog is
        // shown first, and its button then shows the progress screen anyway.
        if (!tapRepository.isTapConnected(_connectedTapAddress) && !_isUpdating) {
            if (_lastComponent === UpdateComponent.UPDATE_IN_PROGRESS) {
                AlertDialog.Builder(view).setMessage(R.string.disconnected_during_update).setCancelable(false)
                    .setPositiveButton(R.string.continue_button) { _, _ -> showUpdateInProgress() }.show()
                return
            }
        }

        // Any other target while disconnected and not flashing closes the dialog, except the
        // success screen, which stays reachable after the device drops. With _isAfterUpdate set,
        // tapDisconnected returns early and no screen is shown.
        if (!tapRepository.isTapConnected(_connectedTapAddress) && !_isUpdating && _lastComponent !== UpdateComponent.UPDATE_SUCCESSFUL) {
            tapDisconnected()
            return
        }

        when (_lastComponent) {
            UpdateComponent.CHECK_FOR_UPDATE -> showCheckForUpdate()

            UpdateComponent.UP_TO_DATE -> showUpToDate()

            UpdateComponent.UPDATE_AVAILABLE -> showUpdateAvailable()

            UpdateComponent.UPDATE_IN_PROGRESS -> showUpdateInProgress()

            UpdateComponent.PLEASE_UPDATE -> showPleaseUpdate()

            UpdateComponent.UPDATE_SUCCESSFUL -> showUpdateSuccessful()

            UpdateComponent.NO_INTERNET -> showNoInternet()
        }
    }

    private fun showCheckForUpdate() {
        // This check repeats the connection test because it is also reached directly, not only
        // through navigateTo.
        if (!tapRepository.isTapConnected(_connectedTapAddress)) {
            view.finishHim()
        } else
            view.showCheckForUpdate(_connectedTapAddress)
    }

    private fun showUpToDate() {
        firstRunHandler.firstRunReached()
        view.showUpToDate(_tapFwVer)
    }

    private fun showUpdateAvailable() {
        // Without a chosen DFU there is nothing to offer, so it falls back to checking again.
        if (!this::_latestDfu.isInitialized) {
            navigateTo(UpdateComponent.CHECK_FOR_UPDATE)
            return
        }

        // With no cache the total defaults to 1, giving "1 of 1"; only the newest DFU is ever
        // shown, hence number 1.
        val totalCount = if (!this::_dfuCache.isInitialized) 1 else _dfuCache.size()
        val updateNumber = 1 // We only display the last

        view.showUpdateAvailable(_latestDfu.name, _latestDfu.getFwSemVer(), updateNumber, totalCount)
    }

    private fun showUpdateInProgress() {

        // Same fallback as showUpdateAvailable, for when the DFU was not restored. The update
        // flag is cleared first, otherwise navigateTo would redirect back here.
        if (!this::_latestDfu.isInitialized) {
            _isUpdating = false
            navigateTo(UpdateComponent.CHECK_FOR_UPDATE)
            return
        }

        // The same default of 1 applies when the cache was not restored.
        val totalCount = if (!this::_dfuCache.isInitialized) 1 else _dfuCache.size()
        view.showUpdateInProgress(_latestDfu.name, _connectedTapAddress, _tapFwVer, _tapBlVer, totalCount)
    }

    private fun showPleaseUpdate() {
        isFirstRun = false
        view.showPleaseUpdate(_tapFwVer)
    }

    private fun showUpdateSuccessful() {
        view.showUpdateSuccessful(_tapFwVer, _connectedTapAddress, _tapBlVer)
    }

    private fun showNoInternet() {
        view.showNoInternet()
    }


    ///////////////////////////////////////////////////////////////////////////////////
    // EVENTS
    ///////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeout(ev: TimeoutEvent) {
        view.finishHim()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckForUpdateClicked(event: CheckForUpdateClickEvent) {
        navigateTo(UpdateComponent.CHECK_FOR_UPDATE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpdateAvailable(event: UpdateAvailableEvent) {
        // The cache is stored and pushed to the view before navigating, so the update screens can
        // read its size.
        _latestDfu = event.dfu
        _dfuCache = event.dfuCache
        view.setCache(_dfuCache)
        navigateTo(UpdateComponent.UPDATE_AVAILABLE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpToDate(event: UpToDateEvent) {
        _tapFwVer = event.tapFwVer
        navigateTo(UpdateComponent.UP_TO_DATE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRequested(event: UpdateRequestEvent) {
        // The name marks a DFU as known, which onConstructLocalArgs later needs before it adopts
        // dfuManager.isUpdating.
        _dfuName = event.dfuName

        // So we do not disconnect once we get Dfu mode
        _isUpdating = true
        navigateTo(UpdateComponent.UPDATE_IN_PROGRESS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateError(event: TapUpdateErrorEvent) {
        // Clearing the flag first lets navigateTo honour CHECK_FOR_UPDATE instead of redirecting
        // to UPDATE_IN_PROGRESS.
        _isUpdating = false
        navigateTo(UpdateComponent.CHECK_FOR_UPDATE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateError(event: UpdateErrorEvent) {
        // A server failure ends the dialog instead of returning to a screen.
        view.showToast("Unable to reach server")
        view.finishHim()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapBondRefreshed(event: TapBondRefreshEvent) {
        // The bond refresh ends the update. Both flags are cleared before navigating so
        // UPDATE_SUCCESSFUL is not overridden. The posted version is the one set in onCompleted.
        _isUpdating = false
        _isAfterUpdate = false

        navigateTo(UpdateComponent.UPDATE_SUCCESSFUL)
        eventBus.post(TapUpdateFinishEvent(_connectedTapAddress, _tapFwVer))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapConnected(event: TapConnectedEvent) {
        tapConnected(event.tap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapDisconnected(event: TapDisconnectedEvent) {
        // Routed through tapDisconnected, so the update-phase guards apply.
        tapDisconnected()
    }

}
