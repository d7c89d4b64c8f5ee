/*
 * Decides whether a connected tap needs a firmware or bootloader update. checkForUpdates reads the
 * tap's hardware, firmware and bootloader versions from tapRepository. It then asks dfuRepository
 * for the latest matching package and reports the outcome through an OnUpdateCheckListener. Only
 * one query subscription is kept at a time, and doDispose cancels it.
 */
package solvibex.com.tapmanager.dfu

import io.reactivex.rxjava3.disposables.Disposable
import solvibex.com.tapmanager.main.entities.dfu.Dfu
import solvibex.com.tapmanager.main.entities.dfu.DfuCache
import solvibex.com.tapmanager.main.entities.dfu.DfuRepository
import solvibex.com.tapmanager.main.entities.tap.TapRepository

class DfuUpdateChecker(
    private val tapRepository: TapRepository,
    private val dfuRepository: DfuRepository
) {

    private var latestDfuDisposable: Disposable? = null

    fun checkForUpdates(tapMacAddress: String, listener: OnUpdateCheckListener) {
        val tap = tapRepository.connectedTaps[tapMacAddress]
        if (tap == null) {
            listener.onError("Tap is not connected")
            return
        }

        val fwVerString = tap.fwVer
        val currentFwVer = Dfu.semVerToInt(fwVerString)
        val currentHwVer = Dfu.semVerToInt(tap.hwVer)
        val bootloaderVerString = tap.bootloaderVer
        // Stays 0 when the tap reports "Unavailable"; otherwise the string is parsed as an
        // integer.
        var currentBootloaderVer = 0
        if (bootloaderVerString != "Unavailable") {
            currentBootloaderVer = bootloaderVerString.toInt()
        }

        // Cancels any earlier check, so only the newest result reaches a listener.
        latestDfuDisposable?.dispose()
        latestDfuDisposable = dfuRepository.getLatestDfu(currentHwVer, currentFwVer, currentBootloaderVer)
            .subscribe({ dfu ->
                val cache = dfuRepository.dfuCache
                // Firmware is compared first. For example, current fwVer 10 against package 12
                // offers the update, and with equal firmware a bootloader of 2 against 3 still
                // does.
                if (currentFwVer < dfu.fwVer) {
                    listener.onUpdateAvailable(dfu, cache)
                } else if (currentBootloaderVer < dfu.bootloaderVer) {
                    listener.onUpdateAvailable(dfu, cache)
                } else {
                    listener.onUpToDate(fwVerString)
                }
            }, { throwable ->
                listener.onError(throwable.toString())
            })
    }

    fun doDispose() {
        if (latestDfuDisposable != null) {
            latestDfuDisposable!!.dispose()
            latestDfuDisposable = null
        }
    }

    interface OnUpdateCheckListener {
        fun onUpdateAvailable(dfu: Dfu, dfuCache: DfuCache)
        fun onUpToDate(tapFwVer: String)
        fun onError(message: String)
    }
}
