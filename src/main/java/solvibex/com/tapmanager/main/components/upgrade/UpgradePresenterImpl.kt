/*
 * Drives the firmware update screens for a connected TAP. attachView picks a TAP and replays the
 * last screen, and every screen change goes through navigateTo, which may swap in the no-internet
 * or first-run screen before calling a show method. Checking for updates queries the DFU
 * repository and moves to the up-to-date or update-available screen; starting an update downloads
 * the chosen DFU and hands it to the DFU manager. Screen, version strings and the chosen DFU stay
 * in fields, so a reattached view resumes where it left off.
 */
package solvibex.com.tapmanager.main.components.upgrade

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.main.entities.dfu.Dfu
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.TapUpdateStartEvent
import solvibex.com.tapmanager.utils.FirstRunHandler
import solvibex.com.tapmanager.utils.NetworkUtils

class UpgradePresenterImpl(
    private val tapRepository: TapRepository,
    private val dfuRepository: DfuRepository,
    private val dfuManager: DfuManager,
    private val firstRunHandler: FirstRunHandler,
    private val networkUtils: NetworkUtils
) : UpgradePresenter() {

    /**
     * Screen to show; kept across detach so attachView can replay it.
     */
    private var lastComponent = UpdateComponent.CHECK_FOR_UPDATE
    private var lastConnectedTapAddress = EMPTY_STRING
    private var lastTapVer: String = EMPTY_STRING
    private var lastDfuVer: String = EMPTY_STRING
    /**
     * Set only by a successful check; showUpdateInProgress dereferences it with !!, so an update
     * needs a completed check first.
     */
    private var lastDfu: Dfu? = null
    /**
     * Cleared once the please-update screen is shown, so navigateTo forces that screen at most
     * once per presenter.
     */
    private var isFirstRun = true
    private var isUpdating = false
    private var lastAttached: Long = 0
    private var latestDfuDisposable: Disposable? = null

    companion object {
        private const val EMPTY_STRING = ""
    }

    override fun attachView(view: UpgradeMvpView) {
        // The view is attached before the debounce check, so an ignored attach still leaves it
        // attached.
        super.attachView(view)

        val currentTime = System.currentTimeMillis()
        // Attaches within 400 ms are dropped: an attach at 1000 then one at 1300 gives 300 and is
        // ignored; a third at 1500 is still measured against 1000, gives 500 and proceeds.
        if (currentTime - lastAttached <= 400) {
            view.log("Ignoring multiple view attachments")
            return
        }
        lastAttached = currentTime

        if (!tapRepository.isTapConnected()) {
            lastConnectedTapAddress = EMPTY_STRING
            view.logError("No TAP connected...")
            return
        }
        initTap()

        navigateTo(lastComponent)
    }

    override fun detachView() {
        latestDfuDisposable?.let {
            it.dispose()
            latestDfuDisposable = null
        }
    }

    private fun initTap() {
        if (!tapRepository.isTapConnected()) {
            lastConnectedTapAddress = EMPTY_STRING
            view.logError("No TAP connected...")
            return
        }

        // Keep the previously selected TAP if still connected, otherwise fall back to the first one
        val tap = tapRepository.connectedTaps[lastConnectedTapAddress]
        lastConnectedTapAddress = tap?.macAddress ?: tapRepository.connectedTaps.first().macAddress
    }

    override fun onUpdateClick() {
        navigateTo(UpdateComponent.UPDATE_IN_PROGRESS)
    }

    override fun onCheckForUpdatesClick() {
        navigateTo(UpdateComponent.CHECK_FOR_UPDATE)
    }

    private fun checkForUpdates() {
        view.log("Checking for updates")

        // Relies on initTap having stored an address that is still in connectedTaps; otherwise !!
        // throws.
        val tap = tapRepository.connectedTaps[lastConnectedTapAddress]!!

        val currentHwVer = Dfu.semVerToInt(tap.hwVer)
        val currentFwVer = Dfu.semVerToInt(tap.fwVer)
        // A TAP reporting Unavailable counts as bootloader 0, so any DFU with a newer bootloader
        // offers an update.
        val currentBootloaderVer = if (tap.bootloaderVer == "Unavailable") 0 else tap.bootloaderVer.toInt()

        // A failed lookup shows the no-internet screen and logs the error.
        latestDfuDisposable = dfuRepository.getLatestDfu(currentHwVer, currentFwVer, currentBootloaderVer).subscribe(
            { dfu ->
                lastDfu = dfu
                val newVer = lastDfu!!.fwVer
                val newBootloaderVer = lastDfu!!.bootloaderVer
                // Firmware is compared first; for example, equal firmware but bootloader 1 against
                // 2 falls to the next branch and adds the New bootloader suffix.
                if (currentFwVer < newVer) {
                    lastDfuVer = Dfu.intToSemVer(newVer)
                    navigateTo(UpdateComponent.UPDATE_AVAILABLE)
                } else if (currentBootloaderVer < newBootloaderVer) {
                    lastDfuVer = "${Dfu.intToSemVer(newVer)} (New bootloader)"
                    navigateTo(UpdateComponent.UPDATE_AVAILABLE)
                } else {
                    lastTapVer = tap.fwVer
                    navigateTo(UpdateComponent.UP_TO_DATE)
                }
            },
            { error ->
                navigateTo(UpdateComponent.NO_INTERNET)
                view.logError(error.toString())
            }
        )
    }

    private fun showCheckingForUpdates() {
        view.showCheckingForUpdates()
        checkForUpdates()
    }

    private fun showUpToDate(tapVer: String) {
        firstRunHandler.firstRunReached()
        lastTapVer = tapVer
        view.showUpToDate(tapVer)
    }

    private fun showUpdateAvailable(dfuVer: String) {
        lastDfuVer = dfuVer
        view.showUpdateAvailable(dfuVer)
    }

    private fun showUpdateInProgress(dfuSemVer: String) {
        view.showUpdateInProgress(dfuSemVer)
        view.showDownloadingText()

        // Captured before the flag is set: a second call while an update runs, such as after the
        // view reattaches on UPDATE_IN_PROGRESS, resumes instead of restarting.
        val startNewUpdate = !isUpdating
        isUpdating = true
        // The start event is posted before the download begins, so it fires even if the download
        // then fails.
        EventBus.getDefault().post(TapUpdateStartEvent(lastDfu!!.name))

        latestDfuDisposable = dfuRepository.downloadDfu(lastDfu!!.name)
            .subscribe({
                view.showPreparingText()
                if (startNewUpdate) {
                    dfuManager.update(lastConnectedTapAddress, lastDfu!!.filePath)
                } else {
                    dfuManager.resumeUpdate()
                }
            }, { error ->
                isUpdating = false
                view.logError(error.message ?: error.toString())
            })
    }

    private fun showPleaseUpdate(tapVer: String) {
        isFirstRun = false
        lastTapVer = tapVer
        view.showPleaseUpdate(tapVer)
    }

    private fun showUpdateSuccessful(tapVer: String) {
        isUpdating = false
        lastTapVer = tapVer
        view.showUpdateSuccessful(tapVer)
    }

    private fun showNoInternet() {
        view.showNoInternet()
    }

    /**
     * Returns the value of the first entry in HashMap iteration order, which is unspecified; next
     * throws NoSuchElementException on an empty map.
     */
    private fun <K, V> HashMap<K, V>.first(): V {
        return entries.iterator().next().value
    }

    private fun navigateTo(newComponent: UpdateComponent) {
        // Recorded even when the view is hidden, so the next attach replays this screen.
        lastComponent = newComponent

        if (!view.isVisible()) {
            return
        }

        var component = lastComponent
        // Without network the no-internet screen is shown, but lastComponent keeps the requested
        // screen to retry later.
        if (!networkUtils.isNetworkAvailable()) {
            component = UpdateComponent.NO_INTERNET
        } else if (firstRunHandler.isFirstRun() && isFirstRun) {
            // On first run the request is replaced, and stored, as the please-update screen.
            lastComponent = UpdateComponent.PLEASE_UPDATE
            component = lastComponent
        }

        when (component) {
            UpdateComponent.CHECK_FOR_UPDATE -> showCheckingForUpdates()
            UpdateComponent.UP_TO_DATE -> showUpToDate(lastTapVer)
            UpdateComponent.UPDATE_AVAILABLE -> showUpdateAvailable(lastDfuVer)
            UpdateComponent.UPDATE_IN_PROGRESS -> showUpdateInProgress(lastDfuVer)
            UpdateComponent.PLEASE_UPDATE -> showPleaseUpdate(lastTapVer)
            UpdateComponent.UPDATE_SUCCESSFUL -> showUpdateSuccessful(lastTapVer)
            UpdateComponent.NO_INTERNET -> showNoInternet()
        }
    }
}
