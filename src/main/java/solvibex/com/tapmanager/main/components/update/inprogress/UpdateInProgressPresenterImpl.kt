/*
 * Runs the firmware-update screen for one connected device. It reads the DFU name, device address,
 * current firmware and bootloader versions and the X-of-Y position from the view args. It
 * downloads the DFU file and hands it to DfuManager, and the progress listener turns DfuManager
 * callbacks into view texts and success or failure log events. After completion a delayed task
 * asks the hosting UpdateView to check for more updates, while EventBus connect events run a bond
 * refresh. onConstructLocalArgs must succeed before onViewAttached, because the lateinit fields it
 * fills are read there and in the listener.
 */
package solvibex.com.tapmanager.main.components.update.inprogress

import android.os.Handler
import android.os.Looper
import com.solvibex.sdk.internal.TapSdkInternal
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.dfu.DfuVersion
import solvibex.com.tapmanager.dfu.OnProgressListener
import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.components.update.UpdateView
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressView.Companion.ARG_CONNECTED_TAP_ADDRESS
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressView.Companion.ARG_DFU_NAME
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressView.Companion.ARG_TAP_BL_VER
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressView.Companion.ARG_TAP_FW_VER
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressView.Companion.DOWNLOAD_NUM
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressView.Companion.NUM_DOWNLOADS
import solvibex.com.tapmanager.main.entities.dfu.Dfu
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.events.TapBondRefreshEvent
import solvibex.com.tapmanager.main.events.TapConnectedEvent
import solvibex.com.tapmanager.main.events.TapDisconnectedEvent
import solvibex.com.tapmanager.main.events.TapUpdateStartEvent
import solvibex.com.tapmanager.main.mvp.PresenterState

class UpdateInProgressPresenterImpl(
    val dfuRepository: DfuRepository,
    val dfuManager: DfuManager,
    val eventBus: EventBus,
    val sdk: TapSdkInternal,
    val logEvent: LogEvent
) : UpdateInProgressPresenter() {

    private lateinit var _dfuName: String
    private lateinit var _dfu: Dfu
    private lateinit var _connectedTapAddress: String
    private lateinit var _tapFwVer: String
    private lateinit var _tapBlVer: String
    private var _X: Int = 0
    private var _ofY: Int = 0

    private var latestDfuDisposable: Disposable? = null
    private var _isFlashStarted = false

    /**
     * Stops at the first missing value, reports it through onError and returns false, so fields
     * set before that point keep their values. The DFU comes only from the repository cache, so it
     * must already be cached under this name.
     */
    override fun onConstructLocalArgs(
        state: PresenterState?, viewArgs: ArgsExtractor
    ): Boolean {
        val dfuName = viewArgs.getString(ARG_DFU_NAME)
        if (dfuName == null) {
            onError("Unable to retrieve DFU name")
            return false
        }
        _dfuName = dfuName

        val dfu = dfuRepository.getCached(dfuName)
        if (dfu == null) {
            onError("Unable to retrieve DFU")
            return false
        }
        _dfu = dfu

        val connectedTapAddress = viewArgs.getString(ARG_CONNECTED_TAP_ADDRESS)
        if (connectedTapAddress == null) {
            onError("Unable to retrieve connected TAP address")
            return false
        }
        _connectedTapAddress = connectedTapAddress

        val tapFwVer = viewArgs.getString(ARG_TAP_FW_VER)
        if (tapFwVer == null) {
            onError("Unable to retrieve connected TAP firmware version")
            return false
        }
        _tapFwVer = tapFwVer

        val tapBlVer = viewArgs.getString(ARG_TAP_BL_VER)
        if (tapBlVer == null) {
            onError("Unable to retrieve connected TAP bootloader version")
            return false
        }
        _tapBlVer = tapBlVer

        // getInt yields a nullable Int here, so a missing key is caught the same way as the
        // missing strings.
        val dX = viewArgs.getInt(DOWNLOAD_NUM)
        if (dX == null) {
            onError("Unable to retrieve X")
            return false
        }
        _X = dX

        val dofY = viewArgs.getInt(NUM_DOWNLOADS)
        if (dofY == null) {
            onError("Unable to retrieve ofY")
            return false
        }
        _ofY = dofY

        return true
    }

    /**
     * Each attach re-renders the X-of-Y label, but the _isFlashStarted guard in
     * showUpdateInProgress keeps a re-attach from downloading or flashing again.
     */
    override fun onViewAttached() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // The DfuManager keeps one registration of the same listener, so a repeated attach adds
        // none.
        dfuManager.registerProgressListener(progressListener)
        showUpdateInProgress(_dfu, _connectedTapAddress, _X, _ofY)
    }

    /**
     * Only the bus subscription and any pending download are released here; the progress listener
     * stays registered with DfuManager, so DFU callbacks keep arriving after detach.
     */
    override fun onViewDetached() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        latestDfuDisposable?.let {
            it.dispose()
            latestDfuDisposable = null
        }
    }

    private fun showUpdateInProgress(
        dfu: Dfu, connectedTapAddress: String, X:Int, ofY: Int
    ) {
        // For X = 2 and ofY = 3, both numbers are formatted into the updating_x_of_y resource and
        // the result is appended after the DFU's firmware semver with a space.
        val dfuVer = view.getString(R.string.updating_x_of_y, X, ofY)
        view.showUpdateInProgress(dfu.getFwSemVer() + " " + dfuVer)
        if (_isFlashStarted) return
        view.showDownloadingText()
        eventBus.post(TapUpdateStartEvent(dfu.name))
        // On a successful download the flash flag is set first, then the address is ignored in the
        // SDK before DfuManager.update starts; onCompleted lifts that ignore with unignoreTap.
        latestDfuDisposable = dfuRepository.downloadDfu(dfu.name).subscribe({
            _isFlashStarted = true
            view.showPreparingText()
            sdk.ignoreTap(connectedTapAddress)
            dfuManager.update(connectedTapAddress, dfu.filePath)
        }, { e ->
            onError(e.toString())
        })
    }

    private var _isUpdating = false
    /**
     * _isAfterUpdate, _isRefreshingBond and _isUpdateFinished form the post-flash state that
     * onTapConnected reads and advances.
     */
    private var _isAfterUpdate = false
    private var _isRefreshingBond = false
    private var _isUpdateFinished = false

    private val progressListener = object : OnProgressListener {
        override fun onStarted() {
            view.log("DFU started")
            _isUpdating = true
            _isAfterUpdate = false
            if (!view.isVisible) return
            view.showUpdatingText()
        }

        // At 100 percent the text switches to the finishing state, while the bar still receives
        // the value.
        override fun onProgress(percent: Int) {
            if (!view.isVisible) return
            view.showUpdatingText()
            view.updateProgress(percent)
            if (percent == 100) {
                view.showFinishingUpdateText()
            }
        }

        override fun onError(message: String) {
            view.log("DFU error $message")
            // The bootloader version "Unavailable" is logged as 0; any other value is parsed as an
            // integer. The firmware version is converted from its semver string.
            val prevBlVer = if (_tapBlVer != "Unavailable") Integer.parseInt(_tapBlVer) else 0
            logEvent.fwUpdateFail(
                _connectedTapAddress,
                DfuVersion.semVerToInt(_tapFwVer),
                _dfu.fwVer,
                message,
                prevBlVer,
                _dfu.bootloaderVer
            )
            _isUpdating = false
            _isAfterUpdate = false
            // Qualified so that the presenter's own error handling runs rather than this listener
            // method recursing.
            this@UpdateInProgressPresenterImpl.onError(message)
        }

        override fun onCompleted() {
            view.log("DFU completed")
            val prevBlVer = if (_tapBlVer != "Unavailable") Integer.parseInt(_tapBlVer) else 0
            logEvent.fwUpdateSuccess(
                _connectedTapAddress,
                DfuVersion.semVerToInt(_tapFwVer),
                _dfu.fwVer,
                prevBlVer,
                _dfu.bootloaderVer
            )
            _isAfterUpdate = true
            sdk.unignoreTap(_connectedTapAddress)
            view.showRebootingText()
            // Waits 10000 ms on the main looper so the device can reboot and reconnect before the
            // next step. The task is skipped if the fragment no longer has an activity; otherwise
            // the activity is cast to UpdateView.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(Runnable {
                if (view.activity == null) {
                    return@Runnable
                }
                (view.activity as UpdateView).checkMoreUpdates(
                    _dfuName, _connectedTapAddress, _X, _ofY
                )
            }, 10000)
        }
    }

    /**
     * The first connect after completion starts a bond refresh. The second ends it, marks the
     * update finished and posts TapBondRefreshEvent. Later connects match neither branch because
     * _isUpdateFinished is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapConnected(event: TapConnectedEvent) {
        if (_isRefreshingBond) {
            _isRefreshingBond = false
            view.log("DFU completely finished")
            _isUpdateFinished = true
            eventBus.post(TapBondRefreshEvent())
        } else if (!_isUpdateFinished && _isAfterUpdate && !_isRefreshingBond) {
            _isRefreshingBond = true
            view.log("DFU finished, refreshing bond")
            view.showRefreshingBondText()
            sdk.refreshBond(event.tap.macAddress)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapDisconnected(event: TapDisconnectedEvent) {

    }

}
