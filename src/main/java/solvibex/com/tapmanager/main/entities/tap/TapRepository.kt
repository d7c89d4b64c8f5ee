/*
 * Turns the SDK's connection callbacks into an RxJava stream of Tap objects and keeps a TapCache
 * of what each tap has reported. A connect, resume or change callback copies the SDK's device
 * fields into the cache. Then handleEmission either emits the cached Tap or has
 * handleCacheDependencies ask the device for the first missing item: settings, then layout, then
 * layout-active status. The reply to that request lands in a listener callback that calls
 * handleEmission again, so one connection walks through the items one round trip at a time.
 * connectedTaps, requestLayoutCalled and the cache are shared by every subscription and by save,
 * which compares an edited Tap with the cache and sends only the differences.
 */
package solvibex.com.tapmanager.main.entities.tap

import android.util.Log

import com.solvibex.sdk.FeatureVersionSupport
import com.solvibex.sdk.TapListener
import com.solvibex.sdk.airmouse.AirMousePacket
import com.solvibex.sdk.internal.TapInternalListener
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.sdk.internal.settings.SettingsPacket
import com.solvibex.sdk.mode.RawSensorData
import com.solvibex.sdk.mode.TapInputMode
import com.solvibex.sdk.mouse.MousePacket

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * All state lives in this instance and is shared by every subscriber of tapConnectionObservable.
 */
class TapRepository(internal val sdkInternal: TapSdkInternal) {

    /**
     * Keyed by MAC address. handleEmission adds an entry when a tap reaches Connected and removes
     * it on Disconnected, onTapChanged and onSettingsWrite replace the entry, and close empties
     * the map.
     */
    val connectedTaps = HashMap<String, Tap>()
    /**
     * Identifiers whose requestLayout reply is still pending. Stops a second request for the same
     * tap and decides whether onRequestLayoutReceived should emit.
     */
    internal val requestLayoutCalled = CopyOnWriteArrayList<String>()

    /**
     * When true, a tap's cache is cleared once its Disconnected state has been handled, so the
     * next connection reads settings and layout from the device again.
     */
    var clearCacheOnTapDisconnection = true

    internal val cache = TapCache()

    /**
     * Returns the same SDK instance the repository wraps.
     */
    fun TapSdk(): TapSdkInternal {
        return sdkInternal
    }

    fun tapConnectionObservable(): Observable<Tap> {
        // Each subscription registers its own TapListener and TapInternalListener with the SDK,
        // and all callbacks emit to that subscriber until it is disposed.
        return Observable.create {
            // Created inside Observable.create, so `it` in each callback is this subscription's
            // emitter.
            val tapListener = object : TapListener {
                override fun onBluetoothTurnedOn() {

                }

                override fun onBluetoothTurnedOff() {

                }

                override fun onTapStartConnecting(tapIdentifier: String) {
                    log("onTapStartConnecting")
                    // Emits a placeholder Tap with Connecting status and empty fields straight to
                    // the subscriber. It skips the cache and connectedTaps, so isTapConnected
                    // stays false for this tap.
                    it.onNext(Tap(tapIdentifier, Tap.Status.Connecting, "", 0, SettingsPacket(ByteArray(0)), "", "", "", "", "", "", 0, 0, false))
                }

                override fun onRawSensorInputReceived(tapIdentifier: String, rawSensorData: RawSensorData) {
                    log("onRawSensorInputReceived")
                }

                override fun onTapConnected(tapIdentifier: String) {
                    log("onTapConnected")

                    // If the SDK has no device for this identifier, nothing is cached and nothing
                    // is emitted.
                    val cachedTap = sdkInternal.getCachedTap(tapIdentifier)

                    cachedTap?.apply {
                        cache.onTapConnected(tapIdentifier)
                        cache.onNameRead(tapIdentifier, name)
                        cache.onBatteryRead(tapIdentifier, battery)
                        cache.onFirmwareVerRead(tapIdentifier, fwVer)
                        cache.onHardwareVerRead(tapIdentifier, hwVer)
                        cache.onBootloaderVerRead(tapIdentifier, bootloaderVer)
                        cache.onSerialNumberRead(tapIdentifier, serialNumber)

                        // Emits at once if settings, layout and layout-active status are already
                        // cached. Otherwise this starts the chain of reads.
                        handleEmission(it, tapIdentifier)
                    }
                }

                override fun onTapInputReceived(tapIdentifier: String, data: Int, repeatData: Int) {

                }

                override fun onTapDisconnected(tapIdentifier: String) {
                    log("onTapDisconnected")

                    // Drops any pending layout request, so a later reconnection can issue a new
                    // requestLayout.
                    requestLayoutCalled.remove(tapIdentifier)

                    cache.onTapDisconnected(tapIdentifier)
                    handleEmission(it, tapIdentifier) // will remove tap from connected taps
                }

                override fun onTapResumed(tapIdentifier: String) {
                    log("onTapResumed")

                    // Same steps as onTapConnected: refresh the cache from the SDK device, then
                    // emit or continue the dependency reads.
                    val cachedTap = sdkInternal.getCachedTap(tapIdentifier)

                    cachedTap?.apply {
                        cache.onTapConnected(tapIdentifier)
                        cache.onNameRead(tapIdentifier, name)
                        cache.onBatteryRead(tapIdentifier, battery)
                        cache.onFirmwareVerRead(tapIdentifier, fwVer)
                        cache.onHardwareVerRead(tapIdentifier, hwVer)
                        cache.onBootloaderVerRead(tapIdentifier, bootloaderVer)
                        cache.onSerialNumberRead(tapIdentifier, serialNumber)

                        handleEmission(it, tapIdentifier)
                    }
                }

                override fun onTapShiftSwitchReceived(macAddress: String, state: Int) {

                }

                override fun onTapChangedState(tapIdentifier: String, state: Int) {
                    log("onTapChangedState")
                }

                override fun onTapChanged(tapIdentifier: String) {
                    log("onTapChanged")
                    // Refreshes the cache like onTapConnected but does not emit. The change shows
                    // only as a new entry in connectedTaps, which is set even if the tap was not
                    // there before.
                    val cachedTap = sdkInternal.getCachedTap(tapIdentifier)

                    cachedTap?.apply {
                        cache.onTapConnected(tapIdentifier)
                        cache.onNameRead(tapIdentifier, name)
                        cache.onBatteryRead(tapIdentifier, battery)
                        cache.onFirmwareVerRead(tapIdentifier, fwVer)
                        cache.onHardwareVerRead(tapIdentifier, hwVer)
                        cache.onBootloaderVerRead(tapIdentifier, bootloaderVer)
                        cache.onSerialNumberRead(tapIdentifier, serialNumber)

                        val tap: Tap = cache.get(tapIdentifier) ?: run {
                            log("Can't get tap from cache after Tap changed")
                            // Leaves onTapChanged without touching connectedTaps.
                            return@onTapChanged
                        }
                        connectedTaps[tapIdentifier] = tap
                    }
                }

                override fun onMouseInputReceived(tapIdentifier: String, data: MousePacket) {

                }

                override fun onAirMouseInputReceived(tapIdentifier: String, data: AirMousePacket) {

                }

                override fun onError(tapIdentifier: String, code: Int, description: String) {

                }
            }
            // Both listeners are registered for each subscription, and each is removed in the
            // setCancellable block below.
            sdkInternal.registerTapListener(tapListener)

            val tapInternalListener = object : TapInternalListener {

                override fun onRequestLayoutStatus(tapIdentifier: String, active: Boolean) {
                    cache.onLayoutActiveRead(tapIdentifier, active)
                    // For a tap still gathering data, this step moves on from layout-active status
                    // to the emit. sendGetLayoutCompatibility leads to onGetLayoutCompatibility,
                    // whose handleEmission finds the tap already in connectedTaps and does not
                    // emit again.
                    handleEmission(it, tapIdentifier)

                    //since we have connected I want to query the layout compatibility
                    sdkInternal.sendGetLayoutCompatibility(tapIdentifier)
                }

                override fun onSettingsRead(tapIdentifier: String, settingsPacket: SettingsPacket) {
                    // A settings reply counts as a cache dependency, so the walk continues with
                    // layout.
                    cache.onSettingsRead(tapIdentifier, settingsPacket)
                    handleEmission(it, tapIdentifier)
                }

                override fun onSettingsWrite(tapIdentifier: String, settingsPacket: SettingsPacket) {
                    // Written settings are stored as if read back. Nothing is emitted; only the
                    // connectedTaps entry is refreshed.
                    cache.onSettingsRead(tapIdentifier, settingsPacket)

                    val tap: Tap = cache.get(tapIdentifier) ?: run {
                        log("Can't get tap from cache after settings changed")
                        return
                    }
                    connectedTaps[tapIdentifier] = tap
                }

                override fun onMappingUploadStarted(tapIdentifier: String) {

                }

                override fun onCharacteristicNotFound(tapId: String, characteristic: UUID) {
                    // TODO Might need to do more here
                    log("Did not find characteristic $characteristic on tap $tapId")
                }

                override fun onMappingUploadFinished(tapIdentifier: String) {

                }

                override fun onMappingUploadError(tapIdentifier: String, error: String) {

                }

                override fun onRequestLayoutError(tapIdentifier: String, error: String) {

                }

                override fun onRequestLayoutReceived(tapIdentifier: String, layoutDescription: String, layoutId: String, layoutVersion: Int, mapStoreVersion: Int) {
                    // The layout is cached whenever it arrives, but only a reply to a request made
                    // by handleCacheDependencies moves the stream on.
                    cache.onLayoutRead(tapIdentifier, layoutDescription, layoutId, layoutVersion, mapStoreVersion)
                    // Emit only if the layout was requested while resolving the cache dependencies
                    if (requestLayoutCalled.contains(tapIdentifier)) {
                        requestLayoutCalled.remove(tapIdentifier)
                        handleEmission(it, tapIdentifier)
                    }
                }

                override fun onRequestLayoutEmpty(tapIdentifier: String) {
                    // An empty reply is stored as an empty layout with version 0 and clears the
                    // pending flag. Unlike onRequestLayoutReceived, it calls handleEmission
                    // whether or not the layout was requested.
                    cache.onLayoutRead(tapIdentifier, "", "", 0, 0)
                    requestLayoutCalled.remove(tapIdentifier)
                    handleEmission(it, tapIdentifier)
                }

                override fun onGetLayoutCompatibility(tapIdentifier: String, minVersion: Int, maxVersion: Int) {
                    // Stores the min/max compatible versions. For an already connected tap the
                    // following handleEmission only refreshes connectedTaps.
                    cache.onLayoutCompatibilityRead(tapIdentifier, minVersion, maxVersion)
                    handleEmission(it, tapIdentifier)
                }

                override fun onError(tapIdentifier: String, code: Int, description: String) {
                    log("TapRepository onError - $code $description")
                }
            }
            sdkInternal.registerTapInternalListener(tapInternalListener)
            // Runs when the subscription is disposed and removes only this subscription's two
            // listeners.
            it.setCancellable {
                sdkInternal.unregisterTapListener(tapListener)
                sdkInternal.unregisterTapInternalListener(tapInternalListener)
            }
        }
    }

    fun enablePauseResumeHandling() {
        sdkInternal.enablePauseResumeHandling()
    }

    fun disablePauseResumeHandling() {
        sdkInternal.disablePauseResumeHandling()
    }

    fun uploadLayout(tap: Tap, layout: String) {
        // The tap's MAC address is the identifier the SDK uses.
        sdkInternal.uploadLayout(tap.macAddress, layout)
    }

    fun uploadLayout(tap: Tap, layout: String, jsonBytes: ByteArray, jsonArgs: String) {
        sdkInternal.uploadLayoutWithBytes(tap.macAddress, layout, jsonBytes, jsonArgs)
    }

    fun resume() {
        sdkInternal.resume()
    }

    fun pause() {
        sdkInternal.pause()
    }

    fun refreshConnections() {
        sdkInternal.refreshConnections()
    }

    /**
     * Returns null for a tap the cache does not know.
     */
    fun getCached(macAddress: String): Tap? {
        return cache.get(macAddress)
    }

    /**
     * Compares the edited tap with the cache field by field and does nothing if the tap is not
     * cached.
     */
    fun save(tap: Tap) {
        val macAddress = tap.macAddress
        val cachedTap = cache.get(macAddress) ?: return

        if (cachedTap.fwVer != tap.fwVer) {
            // Firmware version is updated only in the cache; nothing is sent to the device.
            cache.onFirmwareVerRead(macAddress, tap.fwVer)
        }

        // Settings are compared by their binary string. When they differ they are written to the
        // device, and the cache is updated later by onSettingsWrite.
        if (cachedTap.settingsPacket.binaryDataString != tap.settingsPacket.binaryDataString) {
            sdkInternal.writeSettings(tap.macAddress, tap.settingsPacket)
        }

        if (cachedTap.layout != tap.layout) {
            // The literal "**EmPtY**" resets the cached layout. For example, cached layout "abc"
            // with tap.layout "**EmPtY**" calls onLayoutReset, while any other new value is stored
            // as read.
            if (tap.layout == "**EmPtY**") {
                cache.onLayoutReset(tap.macAddress)
            } else {
                cache.onLayoutRead(tap.macAddress, tap.layout, tap.layoutId, tap.layoutVersion, tap.mapStoreVersion)
            }
        }
    }

    fun isTapConnecting(): Boolean {
        // Reads the SDK's flag, not connectedTaps.
        return sdkInternal.isConnectionInProgress
    }

    fun isTapConnected(macAddress: String): Boolean {
        // True only for taps that handleEmission saw as Connected, or that onTapChanged or
        // onSettingsWrite stored.
        return connectedTaps.containsKey(macAddress)
    }

    fun isTapConnected(): Boolean {
        return !connectedTaps.isEmpty()
    }

    /**
     * Every cache-changing callback comes here. Each call either emits or issues at most one
     * device request for a missing dependency.
     */
    internal fun handleEmission(emitter: ObservableEmitter<Tap>, macAddress: String) {
        // 1. if not cached process dependencies:
        // tap is cached after we have:
        // - settings
        // - mapping
        // - layout active status
        if (!cache.isCached(macAddress)) {
            handleCacheDependencies(emitter, macAddress)
        } else {
            // 2. if cached, build Tap from contents and emit (a Tap that is already connected is not emitted again)
            cache.get(macAddress)?.let {
                var alreadyEmitted = false
                when (it.status) {
                    Tap.Status.Connected -> {
                        // The check happens before the put, so the map always holds the latest Tap
                        // while only the first Connected state is emitted.
                        alreadyEmitted = connectedTaps.containsKey(it.macAddress)
                        connectedTaps[it.macAddress] = it
                    }
                    Tap.Status.Disconnected -> {
                        // The Disconnected tap is still emitted below, because alreadyEmitted
                        // stays false.
                        connectedTaps.remove(it.macAddress)
                        if (clearCacheOnTapDisconnection) {
                            cache.clear(it.macAddress)
                        }
                    }
                    Tap.Status.Connecting -> {
                        // Nothing to do here, a Tap is Connecting and it will be emitted once it becomes Connected or Disconnected
                        return
                    }
                    else -> {
                    }
                }
                if (!alreadyEmitted) {
                    emitter.onNext(it)
                }
            }
        }
    }

    /**
     * Checks settings, then layout, then layout-active status, and requests only the first one
     * missing. For example, a fresh tap gets readSettings; onSettingsRead comes back here and
     * calls requestLayout; that reply comes back and calls requestLayoutState.
     */
    private fun handleCacheDependencies(emitter: ObservableEmitter<Tap>, tapIdentifier: String) {
        when {
            // Check if we have Settings
            !cache.has(tapIdentifier, TapCache.DataKey.Settings) -> {
                sdkInternal.readSettings(tapIdentifier)
            }
            // Check if we have Layout
            !cache.has(tapIdentifier, TapCache.DataKey.Layout) -> {
                // If isFeatureSupported returns true, no layout is requested: an empty one is
                // cached and the walk goes on recursively. If the SDK has no device for this
                // identifier, the check returns false and the layout is requested.
                if (!isFeatureSupported(tapIdentifier, 51)) {
                    // Several callbacks can reach this branch while a reply is pending, and this
                    // guard sends only one request.
                    if (!requestLayoutCalled.contains(tapIdentifier)) {
                        requestLayoutCalled.add(tapIdentifier)
                        sdkInternal.requestLayout(tapIdentifier)
                    }
                    // else - the layout was already requested and its callback is pending
                } else {
                    cache.onLayoutRead(tapIdentifier, "", "", 0, 0)
                    handleEmission(emitter, tapIdentifier)
                }

            }
            // Check if we have LayoutActive
            !cache.has(tapIdentifier, TapCache.DataKey.LayoutActive) -> {
                // The reply comes back through onRequestLayoutStatus.
                sdkInternal.requestLayoutState(tapIdentifier)
            }
            else -> {
                // All dependencies have been cached
                handleEmission(emitter, tapIdentifier)
            }
        }
    }

    fun close() {
        // Closes the SDK and forgets connected taps. The cache and pending layout requests are
        // left as they are.
        sdkInternal.close()
        connectedTaps.clear()
    }

    fun enableDebug() {
        sdkInternal.enableDebug()
    }

    fun setDefaultMode(inputMode: TapInputMode, applyImmediate: Boolean) {
        sdkInternal.setDefaultMode(inputMode, applyImmediate)
    }

    fun registerTapListener(listener: TapListener) {
        // Passes an outside listener straight to the SDK. It is unrelated to the listeners owned
        // by tapConnectionObservable.
        sdkInternal.registerTapListener(listener)
    }

    fun unregisterTapListener(listener: TapListener) {
        sdkInternal.unregisterTapListener(listener)
    }

    @Suppress("SameParameterValue")
    private fun isFeatureSupported(tapIdentifier: String, feature: Int): Boolean {
        // A tap the SDK has not cached is treated as lacking the feature.
        val tapDevice = sdkInternal.getCachedTap(tapIdentifier)
                ?: return false

        return FeatureVersionSupport.isFeatureSupported(tapDevice, feature)
    }

    internal fun log(message: String) {
        // Logs every message, routine callbacks included, at error level, tagged with the class's
        // simple name.
        Log.e(javaClass.simpleName, message)
    }
}
