package com.solvibex.sdk;

import android.util.Log;

import com.solvibex.sdk.airmouse.AirMousePacket;
import com.solvibex.sdk.bluetooth.TapBluetoothListener;
import com.solvibex.sdk.bluetooth.TapBluetoothManager;
import com.solvibex.sdk.mode.TapInputMode;
import com.solvibex.sdk.mouse.MousePacket;
import com.solvibex.sdk.tap.Tap;
import com.solvibex.sdk.tap.TapCache;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SDK's entry point. It connects the bonded taps (on construction and on refreshConnections),
 * keeps what it read from each in the cache, reports them to TapListeners and puts each connected
 * tap in the default input mode, or in text mode while paused.
 */
public class TapSdk {

    private static final String TAG = "TapSdk";

    protected TapBluetoothManager tapBluetoothManager;
    protected TapCache cache = new TapCache();

    private final ListenerManager<TapListener> tapListeners = new ListenerManager<>();
    private final Set<String> connectingTaps = new CopyOnWriteArraySet<>();
    private final Set<String> connectedTaps = new CopyOnWriteArraySet<>();
    private volatile TapInputMode defaultMode = TapInputMode.controllerWithFullHID();
    private volatile boolean debug = false;
    private volatile boolean pauseResumeHandling = true;
    private volatile boolean paused = false;

    public TapSdk(TapBluetoothManager tapBluetoothManager) {
        this.tapBluetoothManager = tapBluetoothManager;
        this.tapBluetoothManager.registerTapBluetoothListener(tapBluetoothListener);
        this.tapBluetoothManager.refreshConnections();
    }

    public void registerTapListener(TapListener listener) {
        tapListeners.registerListener(listener);
    }

    public void unregisterTapListener(TapListener listener) {
        tapListeners.unregisterListener(listener);
    }

    /**
     * What was read from the tap since its link came up, or null when it is not connected.
     */
    public Tap getCachedTap(String tapIdentifier) {
        return cache.getCached(tapIdentifier);
    }

    /**
     * The taps that reached onTapConnected, in the order they did.
     */
    public Set<String> getConnectedTaps() {
        return new LinkedHashSet<>(connectedTaps);
    }

    /**
     * True from onTapStartConnecting until the tap is connected or gone.
     */
    public boolean isConnectionInProgress() {
        return !connectingTaps.isEmpty();
    }

    public void enableDebug() {
        debug = true;
    }

    /**
     * The mode each tap is put in when it connects and on resume; applyImmediate puts the connected
     * taps in it now, unless paused.
     */
    public void setDefaultMode(TapInputMode mode, boolean applyImmediate) {
        defaultMode = mode;
        if (applyImmediate && !paused) {
            for (String tapIdentifier : connectedTaps) {
                tapBluetoothManager.setInputMode(tapIdentifier, mode);
            }
        }
    }

    /**
     * pause() and resume() act only while pause/resume handling is on, as it is from the start.
     */
    public void enablePauseResumeHandling() {
        pauseResumeHandling = true;
    }

    public void disablePauseResumeHandling() {
        pauseResumeHandling = false;
    }

    /**
     * Puts the connected taps in text mode, so they type while the app is away.
     */
    public void pause() {
        if (!pauseResumeHandling) {
            return;
        }
        paused = true;
        for (String tapIdentifier : connectedTaps) {
            tapBluetoothManager.setInputMode(tapIdentifier, TapInputMode.text());
        }
    }

    /**
     * Puts the connected taps back in the default mode and reports onTapResumed for each.
     */
    public void resume() {
        if (!pauseResumeHandling) {
            return;
        }
        paused = false;
        for (String tapIdentifier : connectedTaps) {
            tapBluetoothManager.setInputMode(tapIdentifier, defaultMode);
            tapListeners.notifyAll(l -> l.onTapResumed(tapIdentifier));
        }
    }

    public void refreshConnections() {
        tapBluetoothManager.refreshConnections();
    }

    /**
     * Disconnects the tap and leaves it alone (for a firmware update) until unignoreTap.
     */
    public void ignoreTap(String tapIdentifier) {
        tapBluetoothManager.ignoreTap(tapIdentifier);
    }

    public void unignoreTap(String tapIdentifier) {
        tapBluetoothManager.unignoreTap(tapIdentifier);
    }

    /**
     * Bonds the tap again if it lost its bond and reconnects it.
     */
    public void refreshBond(String tapIdentifier) {
        tapBluetoothManager.refreshBond(tapIdentifier);
    }

    /**
     * Makes the tap act as if the combination (thumb 1, index 2, middle 4, ring 8, pinky 16) was
     * tapped once; a shift or switch change comes back through onTapShiftSwitchReceived.
     */
    public void requestTap(String tapIdentifier, int combination) {
        tapBluetoothManager.requestTap(tapIdentifier, combination);
    }

    /**
     * The shift/switch state of onTapShiftSwitchReceived, bits 0-1 shift (0 off, 1 on, 2 locked)
     * and bit 2 switch, as {shift, switch}.
     */
    public static int[] toShiftAndSwitch(int shiftSwitch) {
        return new int[]{shiftSwitch & 0x03, (shiftSwitch >> 2) & 0x01};
    }

    public void vibrate(String tapIdentifier, int[] durations) {
        tapBluetoothManager.sendHapticPacket(tapIdentifier, durations);
    }

    public void close() {
        tapBluetoothManager.close();
        tapListeners.removeAllListeners();
        connectingTaps.clear();
        connectedTaps.clear();
        cache.clear();
    }

    protected void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    protected void logError(String message) {
        Log.e(TAG, message);
    }

    private final TapBluetoothListener tapBluetoothListener = new TapBluetoothListener() {
        @Override
        public void onBluetoothTurnedOn() {
            tapListeners.notifyAll(TapListener::onBluetoothTurnedOn);
        }

        @Override
        public void onBluetoothTurnedOff() {
            tapListeners.notifyAll(TapListener::onBluetoothTurnedOff);
        }

        @Override
        public void onTapStartConnecting(String tapAddress) {
            log("Connecting " + tapAddress);
            connectingTaps.add(tapAddress);
            tapListeners.notifyAll(l -> l.onTapStartConnecting(tapAddress));
        }

        @Override
        public void onTapConnected(String tapAddress) {
            cache.get(tapAddress);
        }

        @Override
        public void onTapAlreadyConnected(String tapAddress) {
        }

        @Override
        public void onTapDisconnected(String tapAddress) {
            log("Disconnected " + tapAddress);
            connectingTaps.remove(tapAddress);
            connectedTaps.remove(tapAddress);
            cache.clear(tapAddress);
            tapListeners.notifyAll(l -> l.onTapDisconnected(tapAddress));
        }

        @Override
        public void onNameWrite(String tapAddress, String name) {
            cache.get(tapAddress).setName(name);
        }

        @Override
        public void onNameRead(String tapAddress, String name) {
            cache.get(tapAddress).setName(name);
        }

        @Override
        public void onFwVerRead(String tapAddress, String fwVer) {
            cache.get(tapAddress).setFwVer(fwVer);
        }

        @Override
        public void onHwVerRead(String tapAddress, String hwVer) {
            cache.get(tapAddress).setHwVer(hwVer);
        }

        @Override
        public void onBatteryRead(String tapAddress, int percentage) {
            cache.get(tapAddress).setBattery(percentage);
        }

        @Override
        public void onSerialNumberRead(String tapAddress, String serialNumber) {
            cache.get(tapAddress).setSerialNumber(serialNumber);
        }

        @Override
        public void onBootloaderVerRead(String tapAddress, String bootloaderVer) {
            cache.get(tapAddress).setBootloaderVer(bootloaderVer);
        }

        @Override
        public void onTapInputSubscribed(String tapAddress) {
            log("Connected " + tapAddress);
            connectingTaps.remove(tapAddress);
            connectedTaps.add(tapAddress);
            tapBluetoothManager.setInputMode(tapAddress, paused ? TapInputMode.text() : defaultMode);
            tapListeners.notifyAll(l -> l.onTapConnected(tapAddress));
        }

        @Override
        public void onTapShiftSwitchReceived(String tapAddress, int shiftMode) {
            tapListeners.notifyAll(l -> l.onTapShiftSwitchReceived(tapAddress, shiftMode));
        }

        @Override
        public void onRawSensorInputSubscribed(String tapAddress) {
        }

        @Override
        public void onTapInputReceived(String tapAddress, int data, int repeatData) {
            tapListeners.notifyAll(l -> l.onTapInputReceived(tapAddress, data, repeatData));
        }

        @Override
        public void onRawSensorDataReceieved(String tapAddress, byte[] data) {
        }

        @Override
        public void onTapChangedState(String tapAddress, int state) {
            tapListeners.notifyAll(l -> l.onTapChangedState(tapAddress, state));
        }

        @Override
        public void onAirMouseInputSubscribed(String tapAddress) {
        }

        @Override
        public void onMouseInputSubscribed(String tapAddress) {
        }

        @Override
        public void onDataRequestSubscribed(String tapAddress) {
        }

        @Override
        public void onMouseInputReceived(String tapAddress, MousePacket mousePacket) {
            tapListeners.notifyAll(l -> l.onMouseInputReceived(tapAddress, mousePacket));
        }

        @Override
        public void onAirMouseInputReceived(String tapAddress, AirMousePacket airMousePacket) {
            tapListeners.notifyAll(l -> l.onAirMouseInputReceived(tapAddress, airMousePacket));
        }

        @Override
        public void onError(String tapAddress, int errorCode, String description) {
            logError(tapAddress + " error " + errorCode + ": " + description);
            tapListeners.notifyAll(l -> l.onError(tapAddress, errorCode, description));
        }
    };
}
