/*
 * Drives a Nordic DFU firmware update for one device and relays its progress to registered
 * listeners. update starts a DfuServiceInitiator or resumes an existing controller. The inner
 * ProgressListener receives the library's callbacks and routes them into private state handlers,
 * which set dfuModeEnabled and isUpdating and notify progressListeners. The service progress
 * listener is registered on update or resume and removed on pause, completion or error, while log
 * forwarding is switched separately with enableLogs and disableLogs. mockUpdate runs the same
 * start, progress and completion sequence without a device.
 */
package solvibex.com.tapmanager.dfu

import android.content.Context
import android.os.Build
import android.util.Log
import com.solvibex.sdk.ListenerManager
import no.nordicsemi.android.dfu.DfuController
import no.nordicsemi.android.dfu.DfuLogListener
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class DfuManager(val context: Context) {

    /**
     * Non-null from the first update until completion or error; while it is set, update resumes it
     * rather than starting a new transfer.
     */
    private var controller: DfuController? = null
    /**
     * Set once the device enters DFU mode; gates the onStarted notification to listeners.
     */
    private var dfuModeEnabled: Boolean = false
    var isUpdating = false
        private set

    private val dfuProgressListener: ProgressListener = ProgressListener()
    private val progressListeners: ListenerManager<OnProgressListener> = ListenerManager()

    fun update(macAddress: String, zipFilePath: String) {
        registerListeners()
        // Notification channels exist only from Android O (API 26), so older versions skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(context)
        }
        if (controller != null) {
            controller!!.resume()
        } else {
            // The address also serves as the device name. The address and zip path are read only
            // here, so later calls made while a controller exists ignore them.
            controller = DfuServiceInitiator(macAddress)
                .setDeviceName(macAddress)
                .setKeepBond(true)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setNumberOfRetries(3)
                .setZip(zipFilePath)
                .start(context, DfuService::class.java)
        }
    }

    fun resumeUpdate() {
        registerListeners()
        controller?.resume()
    }

    /**
     * Unregistering stops progress callbacks while paused; resumeUpdate registers again before
     * resuming.
     */
    fun pauseUpdate() {
        controller?.pause()
        unregisterListeners()
    }

    fun registerProgressListener(listener: OnProgressListener) {
        progressListeners.registerListener(listener)
    }

    fun unregisterProgressListener(listener: OnProgressListener) {
        progressListeners.unregisterListener(listener)
    }

    fun enableLogs() {
        DfuServiceListenerHelper.registerLogListener(context, dfuProgressListener)
    }

    fun disableLogs() {
        DfuServiceListenerHelper.unregisterLogListener(context, dfuProgressListener)
    }

    private fun registerListeners() {
        DfuServiceListenerHelper.registerProgressListener(context, dfuProgressListener)
    }

    private fun unregisterListeners() {
        DfuServiceListenerHelper.unregisterProgressListener(context, dfuProgressListener)
    }

    private fun onUpdateStarting() {
        dfuModeEnabled = true
        isUpdating = true
    }

    private fun onUpdateStarted() {
        // onStarted is sent only after onEnablingDfuMode, or onDfuProcessStarted for a device
        // already in bootloader mode, set the flag. Completion or error clears it.
        if (dfuModeEnabled) {
            this.progressListeners.notifyAll {
                it.onStarted()
            }
        }
    }

    private fun onProgressChanged(progress: Int) {
        this.progressListeners.notifyAll {
            it.onProgress(progress)
        }
    }

    private fun onUpdateCompleted() {
        dfuModeEnabled = false
        controller = null
        isUpdating = false
        unregisterListeners()
        this.progressListeners.notifyAll {
            it.onCompleted()
        }
    }

    private fun onError(message: String) {
        dfuModeEnabled = false
        // onUpdateCompleted clears the state and unregisters first, so listeners receive
        // onCompleted before onError.
        onUpdateCompleted()
        this.progressListeners.notifyAll {
            it.onError(message)
        }
    }

    /**
     * Lets callers exercise the listener flow without a device; listeners get onStarted,
     * onProgress(100) and onCompleted in that order.
     */
    fun mockUpdate() {
        onUpdateStarting()
        onUpdateStarted()
        onProgressChanged(100)
        onUpdateCompleted()
    }

    /**
     * Receives both progress and log events from the DFU library and forwards them to the outer
     * class's handlers.
     */
    private inner class ProgressListener : DfuProgressListenerAdapter(), DfuLogListener {

        override fun onLogEvent(deviceAddress: String?, level: Int, message: String?) {
            Log.d("dfuProgressListener", message ?: "")
        }

        override fun onEnablingDfuMode(deviceAddress: String) {
            Log.d("dfuProgressListener", "onEnablingDfuMode")
            onUpdateStarting()
        }

        override fun onDfuProcessStarting(deviceAddress: String) {
            Log.d("dfuProgressListener", "onDfuProcessStarting")
            onUpdateStarted()
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            Log.d("dfuProgressListener", "onDfuProcessStarted")
            // When onEnablingDfuMode already ran, onStarted was already sent from
            // onDfuProcessStarting, so this branch avoids a second notification.
            if (!dfuModeEnabled) {
                onUpdateStarting()
                onUpdateStarted()
            }
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            this@DfuManager.onProgressChanged(percent)
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            Log.d("dfuProgressListener", "onError: $message")
            this@DfuManager.onError(message)
        }

        override fun onDfuCompleted(deviceAddress: String) {
            Log.d("dfuProgressListener", "onDfuCompleted")
            onUpdateCompleted()
        }
    }
}
