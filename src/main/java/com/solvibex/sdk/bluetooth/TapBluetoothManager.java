/*
 * Adapts BluetoothManager's device callbacks to tap terms. The constructor gives BluetoothManager
 * the private bluetoothListener, whose methods match each event by characteristic UUID and pass it
 * to every registered TapBluetoothListener through tapBluetoothListeners. The public methods work
 * the other way, turning tap requests into reads and writes on the tap's service. Read results and
 * notifications come back only through the listener, not as return values, so a caller learns the
 * battery or versions from its callbacks. Subclasses supply the haptic write and may use
 * bluetoothManager directly.
 */
package com.solvibex.sdk.bluetooth;

import android.util.Log;

import com.solvibex.sdk.ListenerManager;
import com.solvibex.sdk.mode.TapInputMode;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The tap over BluetoothManager. Once a tap's services are discovered it reads its name, firmware,
 * hardware, battery, serial and bootloader versions, then subscribes to SHIFT_SWITCH and TAP_DATA;
 * the TAP_DATA subscription (onTapInputSubscribed) ends connecting. Notifications are decoded into
 * TapBluetoothListener calls.
 */
public abstract class TapBluetoothManager {

    /**
     * The tap's service. Its characteristics share the vendor base of TAP: TAP_MODE, TAP_REQUEST,
     * TAP_DATA and SHIFT_SWITCH here, SETTINGS, MAPPING_RX, MAPPING_TX and HAPTIC in
     * TapBluetoothManagerInternal.
     */
    protected static final UUID TAP = UUID.fromString("C3FF0001-1D8B-40FD-A56F-C7BD5D0F3370");
    /** write [TapInputMode byte] */
    private static final UUID TAP_MODE = UUID.fromString("C3FF0003-1D8B-40FD-A56F-C7BD5D0F3370");
    /** write [combination]: the tap acts as if that combination was tapped once */
    private static final UUID TAP_REQUEST = UUID.fromString("C3FF0004-1D8B-40FD-A56F-C7BD5D0F3370");
    /** notify [combination, repeat] */
    private static final UUID TAP_DATA = UUID.fromString("C3FF0005-1D8B-40FD-A56F-C7BD5D0F3370");
    /** notify [shift | switch << 2], see TapSdk.toShiftAndSwitch */
    private static final UUID SHIFT_SWITCH = UUID.fromString("C3FF0006-1D8B-40FD-A56F-C7BD5D0F3370");

    private static final UUID GENERIC_ACCESS = UUID.fromString("00001800-0000-1000-8000-00805F9B34FB");
    private static final UUID DEVICE_NAME = UUID.fromString("00002A00-0000-1000-8000-00805F9B34FB");
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    private static final UUID BATTERY_LEVEL_CHAR = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    private static final UUID DEVICE_INFO = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    private static final UUID SERIAL_NUMBER = UUID.fromString("00002A25-0000-1000-8000-00805F9B34FB");
    private static final UUID FIRMWARE_REVISION = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
    private static final UUID HARDWARE_REVISION = UUID.fromString("00002A27-0000-1000-8000-00805F9B34FB");
    /** holds the bootloader version */
    private static final UUID SOFTWARE_REVISION = UUID.fromString("00002A28-0000-1000-8000-00805F9B34FB");

    /**
     * Protected so subclasses can reach the same connection for their own characteristics; it is
     * the same object the listener is registered on.
     */
    protected BluetoothManager bluetoothManager;

    /**
     * Each TapBluetoothListener registered here gets every callback below, for all taps; the
     * address argument tells the taps apart.
     */
    private final ListenerManager<TapBluetoothListener> tapBluetoothListeners = new ListenerManager<>();

    public TapBluetoothManager(BluetoothManager bluetoothManager) {
        this.bluetoothManager = bluetoothManager;
        // Instance field initializers, including bluetoothListener declared further down, run
        // before this body, so the listener passed here is already built and not null.
        this.bluetoothManager.registerBluetoothListener(bluetoothListener);
    }

    public void registerTapBluetoothListener(TapBluetoothListener listener) {
        tapBluetoothListeners.registerListener(listener);
    }

    public void close() {
        bluetoothManager.close();
        tapBluetoothListeners.removeAllListeners();
    }

    public void refreshConnections() {
        bluetoothManager.refreshConnections();
    }

    public void ignoreTap(String tapAddress) {
        bluetoothManager.ignore(tapAddress);
    }

    public void unignoreTap(String tapAddress) {
        bluetoothManager.unignore(tapAddress);
    }

    public void refreshBond(String tapAddress) {
        bluetoothManager.refreshBond(tapAddress);
    }

    /**
     * The result arrives in onCharacteristicRead as onBatteryRead; an empty payload produces no
     * callback.
     */
    public void readBattery(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, BATTERY_SERVICE, BATTERY_LEVEL_CHAR);
    }

    public void readSerialNumber(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, DEVICE_INFO, SERIAL_NUMBER);
    }

    /**
     * If BluetoothManager reports this characteristic missing, onCharacteristicNotFound reports
     * "Unavailable" instead, so listeners get an onBootloaderVerRead either way.
     */
    public void readBootloaderVer(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, DEVICE_INFO, SOFTWARE_REVISION);
    }

    public void setInputMode(String tapAddress, TapInputMode mode) {
        // The byte comes from TapInputMode, for example 0x03 from controllerWithFullHID and 0x02
        // from text; the write's completion reaches no listener because onCharacteristicWrite does
        // nothing.
        bluetoothManager.writeCharacteristic(tapAddress, TAP, TAP_MODE, mode.getBytes());
    }

    public void requestTap(String tapAddress, int combination) {
        // The cast keeps the low 8 bits: 31 is sent as 0x1F, while 257 would go out as 0x01.
        bluetoothManager.writeCharacteristic(tapAddress, TAP, TAP_REQUEST, new byte[]{(byte) combination});
    }

    /**
     * vibrationData: 18 parts, on and off in turn, in units of 10 ms.
     */
    public abstract void sendHapticPacket(String tapAddress, int[] vibrationData);

    protected void log(String message) {
        Log.d("TapBluetoothManager", message);
    }

    /**
     * Drops trailing zero bytes only; a zero inside the text stays. Example: the bytes of "2.3.1"
     * followed by two zero bytes become "2.3.1".
     */
    private static String text(byte[] bytes) {
        int length = bytes.length;
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * One instance serves the manager's whole lifetime, and every BluetoothManager event for every
     * address passes through it.
     */
    private final BluetoothListener bluetoothListener = new BluetoothListener() {
        @Override
        public void onDeviceStartConnecting(String address) {
            tapBluetoothListeners.notifyAll(l -> l.onTapStartConnecting(address));
        }

        @Override
        public void onDeviceAlreadyConnected(String address) {
            tapBluetoothListeners.notifyAll(l -> l.onTapAlreadyConnected(address));
        }

        @Override
        public void onDeviceConnected(String address) {
            // Listeners hear of the connection before any read or subscription is requested; the
            // eight requests below then go out in this order.
            tapBluetoothListeners.notifyAll(l -> l.onTapConnected(address));
            bluetoothManager.readCharacteristic(address, GENERIC_ACCESS, DEVICE_NAME);
            bluetoothManager.readCharacteristic(address, DEVICE_INFO, FIRMWARE_REVISION);
            bluetoothManager.readCharacteristic(address, DEVICE_INFO, HARDWARE_REVISION);
            readBattery(address);
            readSerialNumber(address);
            readBootloaderVer(address);
            // SHIFT_SWITCH is requested before TAP_DATA, and only the TAP_DATA confirmation
            // reaches listeners, through onNotificationSubscribed.
            bluetoothManager.setupNotification(address, TAP, SHIFT_SWITCH);
            bluetoothManager.setupNotification(address, TAP, TAP_DATA);
        }

        @Override
        public void onDeviceDisconnected(String address) {
            tapBluetoothListeners.notifyAll(l -> l.onTapDisconnected(address));
        }

        @Override
        public void onCharacteristicRead(String address, UUID characteristic, byte[] bytes) {
            // Matching is by characteristic UUID alone, so the service the value came from does
            // not matter; an unknown UUID is dropped.
            if (characteristic.equals(DEVICE_NAME)) {
                tapBluetoothListeners.notifyAll(l -> l.onNameRead(address, text(bytes)));
            } else if (characteristic.equals(FIRMWARE_REVISION)) {
                tapBluetoothListeners.notifyAll(l -> l.onFwVerRead(address, text(bytes)));
            } else if (characteristic.equals(HARDWARE_REVISION)) {
                tapBluetoothListeners.notifyAll(l -> l.onHwVerRead(address, text(bytes)));
            } else if (characteristic.equals(BATTERY_LEVEL_CHAR) && bytes.length > 0) {
                tapBluetoothListeners.notifyAll(l -> l.onBatteryRead(address, bytes[0] & 0xFF));
            } else if (characteristic.equals(SERIAL_NUMBER)) {
                tapBluetoothListeners.notifyAll(l -> l.onSerialNumberRead(address, text(bytes)));
            } else if (characteristic.equals(SOFTWARE_REVISION)) {
                tapBluetoothListeners.notifyAll(l -> l.onBootloaderVerRead(address, text(bytes)));
            }
        }

        @Override
        public void onCharacteristicNotFound(String address, UUID characteristic) {
            log("Characteristic " + characteristic + " not found on " + address);
            // Only a missing bootloader version is turned into a value; any other missing
            // characteristic is just logged.
            if (characteristic.equals(SOFTWARE_REVISION)) {
                tapBluetoothListeners.notifyAll(l -> l.onBootloaderVerRead(address, "Unavailable"));
            }
        }

        @Override
        public void onBluetoothTurnedOn() {
            tapBluetoothListeners.notifyAll(TapBluetoothListener::onBluetoothTurnedOn);
        }

        @Override
        public void onBluetoothTurnedOff() {
            tapBluetoothListeners.notifyAll(TapBluetoothListener::onBluetoothTurnedOff);
        }

        // Write completions raise no listener call, so this class never sends onNameWrite.
        @Override
        public void onCharacteristicWrite(String address, UUID characteristic, byte[] bytes) {
        }

        @Override
        public void onNotificationSubscribed(String address, UUID characteristic) {
            // The SHIFT_SWITCH confirmation is ignored here.
            if (characteristic.equals(TAP_DATA)) {
                tapBluetoothListeners.notifyAll(l -> l.onTapInputSubscribed(address));
            }
        }

        @Override
        public void onNotificationReceived(String address, UUID characteristic, byte[] bytes) {
            // TAP_DATA needs at least two bytes and SHIFT_SWITCH needs one. Shorter payloads are
            // dropped and extra bytes are ignored. Example: [0x03, 0x02] on TAP_DATA gives data 3
            // and repeatData 2.
            if (characteristic.equals(TAP_DATA) && bytes.length >= 2) {
                tapBluetoothListeners.notifyAll(l -> l.onTapInputReceived(address, bytes[0] & 0xFF, bytes[1] & 0xFF));
            } else if (characteristic.equals(SHIFT_SWITCH) && bytes.length >= 1) {
                tapBluetoothListeners.notifyAll(l -> l.onTapShiftSwitchReceived(address, bytes[0] & 0xFF));
            }
        }

        @Override
        public void onError(String address, int err, String description) {
            // Errors pass through unchanged, with no tap-specific handling.
            tapBluetoothListeners.notifyAll(l -> l.onError(address, err, description));
        }
    };
}
