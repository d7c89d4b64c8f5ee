/*
 * Adds device-specific GATT operations on top of a shared BluetoothManager and relays the
 * resulting events to registered TapBluetoothInternalListener instances. Outgoing calls pick a
 * service and characteristic by UUID: settings go to SETTINGS, every mapping and customization
 * frame goes to MAPPING_RX, vibration patterns go to HAPTIC, and battery and version reads use the
 * standard battery and device-information characteristics. Incoming events reach the private
 * bluetoothListener, which the constructor registers on the manager. It filters them by
 * characteristic, wraps settings bytes in a SettingsPacket and fans them out through the notify
 * helpers. Mapping replies reach listeners only as MAPPING_TX notifications, which
 * subscribeToMappingData sets up.
 */
package com.solvibex.sdk.internal;

import com.solvibex.sdk.ListenerManager;
import com.solvibex.sdk.NotifyAction;
import com.solvibex.sdk.bluetooth.BluetoothListener;
import com.solvibex.sdk.bluetooth.BluetoothManager;
import com.solvibex.sdk.bluetooth.TapBluetoothManager;
import com.solvibex.sdk.internal.haptic.HapticPacket;
import com.solvibex.sdk.internal.mapping.MappingInitPacket;
import com.solvibex.sdk.internal.mapping.MappingLayoutPropertiesPacket;
import com.solvibex.sdk.internal.settings.SettingsPacket;

import java.util.Arrays;
import java.util.UUID;

public class TapBluetoothManagerInternal extends TapBluetoothManager {
    /**
     * The C3FF... entries share one custom base UUID, while the
     * 0000xxxx-0000-1000-8000-00805F9B34FB entries use the standard Bluetooth SIG base UUID.
     */
    protected static final UUID SETTINGS = UUID.fromString("C3FF0002-1D8B-40FD-A56F-C7BD5D0F3370");
    protected static final UUID MAPPING_RX = UUID.fromString("C3FF0007-1D8B-40FD-A56F-C7BD5D0F3370");
    protected static final UUID MAPPING_TX = UUID.fromString("C3FF0008-1D8B-40FD-A56F-C7BD5D0F3370");
    protected static final UUID BATTERY = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
    protected static final UUID BATTERY_LEVEL = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
    protected static final UUID DEVICE_INFORMATION = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    protected static final UUID SERIAL_NAME_STRING = UUID.fromString("00002A25-0000-1000-8000-00805F9B34FB");
    protected static final UUID HARDWARE_REVISION_STRING = UUID.fromString("00002A27-0000-1000-8000-00805F9B34FB");
    protected static final UUID FIRMWARE_REVISION_STRING = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
    protected static final UUID SOFTWARE_REVISION_STRING = UUID.fromString("00002A28-0000-1000-8000-00805F9B34FB");
    protected static final UUID HAPTIC = UUID.fromString("C3FF0009-1D8B-40FD-A56F-C7BD5D0F3370");

    /**
     * Holds the internal listeners that every notify helper below iterates; close() empties it.
     */
    private ListenerManager<TapBluetoothInternalListener> tapBluetoothInternalListeners = new ListenerManager<>();

    public TapBluetoothManagerInternal(BluetoothManager bluetoothManager) {
        super(bluetoothManager);
        // bluetoothListener is a field initializer, so Java has already assigned it after super()
        // and before this line runs.
        this.bluetoothManager.registerBluetoothListener(bluetoothListener);
    }

    @Override
    public void close() {
        // This method clears only the internal listeners; it does not itself unregister
        // bluetoothListener from bluetoothManager.
        super.close();
        tapBluetoothInternalListeners.removeAllListeners();
    }

    public void registerTapBluetoothInternalListener(TapBluetoothInternalListener listener) {
        tapBluetoothInternalListeners.registerListener(listener);
    }

    public void unregisterTapBluetoothInternalListener(TapBluetoothInternalListener listener) {
        tapBluetoothInternalListeners.unregisterListener(listener);
    }

    /**
     * Receives every event from the shared manager and forwards only the ones whose characteristic
     * this class recognizes. Connection and adapter-state callbacks do nothing here.
     */
    private BluetoothListener bluetoothListener = new BluetoothListener() {

        @Override
        public void onDeviceStartConnecting(String tapAddress) {

        }

        @Override
        public void onDeviceAlreadyConnected(String tapAddress) {

        }

        @Override
        public void onDeviceConnected(String tapAddress) {

        }

        @Override
        public void onDeviceDisconnected(String tapAddress) {

        }

        @Override
        public void onCharacteristicRead(String tapAddress, UUID characteristic, byte[] bytes) {
            // Only SETTINGS reads become callbacks, and each read wraps its raw bytes in a fresh
            // SettingsPacket. Battery, serial and version reads issued by this class are not
            // dispatched by this listener.
            if (characteristic.equals(SETTINGS)) {
                notifyOnSettingsRead(tapAddress, new SettingsPacket(bytes));
            }
        }

        @Override
        public void onCharacteristicNotFound(String tapAddress, UUID characteristic) {
            notifyOnCharacteristicNotFound(tapAddress, characteristic);
        }

        @Override
        public void onBluetoothTurnedOn() {

        }

        @Override
        public void onBluetoothTurnedOff() {

        }

        @Override
        public void onCharacteristicWrite(String tapAddress, UUID characteristic, byte[] bytes) {
            // The write confirmation is rebuilt from the written bytes, so listeners see what was
            // sent as a SettingsPacket.
            if (characteristic.equals(SETTINGS)) {
                log("Settings Changed");
                notifyOnSettingsWrite(tapAddress, new SettingsPacket(bytes));
            } else if (characteristic.equals(HAPTIC)) {

            }
        }

        @Override
        public void onNotificationSubscribed(String tapAddress, UUID characteristic) {
            // Subscription confirmations for any characteristic other than MAPPING_TX are dropped.
            if (characteristic.equals(MAPPING_TX)) {
                notifyOnMappingDataSubscribed(tapAddress);
            }
        }

        @Override
        public void onNotificationReceived(String tapAddress, UUID characteristic, byte[] bytes) {
            if (characteristic.equals(MAPPING_TX)) {
                // The bytes are passed on unparsed, and every listener receives the same array
                // reference, so a listener that mutates it changes what later listeners see.
                notifyOnMappingDataReceived(tapAddress, bytes);
            }
        }

        @Override
        public void onError(String tapAddress, int err, String description) {
            // Errors are forwarded for every address and status without filtering.
            notifyOnError(tapAddress, err, description);
        }
    };


    /**
     * The result arrives later through onCharacteristicRead and then onSettingsRead, not as a
     * return value.
     */
    public void readSettings(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, TAP, SETTINGS);
    }

    public void writeSettings(String tapAddress, SettingsPacket settingsPacket) {
        // The payload is the packet's serialized bytes, and the confirmation comes back through
        // onSettingsWrite.
        bluetoothManager.writeCharacteristic(tapAddress, TAP, SETTINGS, settingsPacket.getData());
    }

    @Override
    public void readBattery(String tapAddress) {
        // The other device-information reads below follow the same pattern; their replies are not
        // routed by this class's listener.
        bluetoothManager.readCharacteristic(tapAddress, BATTERY, BATTERY_LEVEL);
    }

    @Override
    public void readSerialNumber(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, DEVICE_INFORMATION, SERIAL_NAME_STRING);
    }

    public void readHardwareVer(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, DEVICE_INFORMATION, HARDWARE_REVISION_STRING);
    }

    public void readFirmwareVer(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, DEVICE_INFORMATION, FIRMWARE_REVISION_STRING);
    }

    @Override
    public void readBootloaderVer(String tapAddress) {
        bluetoothManager.readCharacteristic(tapAddress, DEVICE_INFORMATION, SOFTWARE_REVISION_STRING);
    }

    public void subscribeToMappingData(String tapAddress) {
        log("Subscribing to Mapping data");
        // Success is reported through onNotificationSubscribed and then onMappingDataSubscribed;
        // later MAPPING_TX data arrives through onMappingDataReceived.
        bluetoothManager.setupNotification(tapAddress, TAP, MAPPING_TX);
    }

    public void sendMappingInit(String tapAddress, int mapStoreVersion, int layoutVersion, String layoutId) {

        // Starts from an empty buffer and fills the three fields. getData() is then called twice,
        // once for the log and once for the write.
        MappingInitPacket mip = new MappingInitPacket(new byte[]{});
        mip.mapStoreVersion.set(mapStoreVersion);
        mip.layoutVersion.set(layoutVersion);
        mip.layoutId.set(layoutId);

        log("Sending Mapping Protocol Init - " + Arrays.toString(mip.getData()));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, mip.getData());
    }

    public void sendMappingLayoutProperties(String tapAddress, String layoutDesc) {

        // This overload sets only layoutDescription; the three-argument version below also sets
        // layoutSize.
        MappingLayoutPropertiesPacket mp = new MappingLayoutPropertiesPacket(new byte[]{});
        mp.layoutDescription.set(layoutDesc);
        log("Sending Mapping Layout Properties - " + Arrays.toString(mp.getData()));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, mp.getData());
    }

    public void sendMappingLayoutProperties(String tapAddress, String layoutDesc, int size) {

        MappingLayoutPropertiesPacket mp = new MappingLayoutPropertiesPacket(new byte[]{});
        mp.layoutDescription.set(layoutDesc);
        mp.layoutSize.set(size);

        log("Sending Mapping Layout Properties - " + Arrays.toString(mp.getData()));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, mp.getData());
    }

    /**
     * Writes a fixed 20-byte frame to MAPPING_RX whose only nonzero byte is the second. Each call
     * allocates a new array, so no frame is shared between calls.
     */
    public void sendMappingInitLayout(String tapAddress) {

        // 00 01 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00
        byte[] initLayout = new byte[]{0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        log("Sending Mapping Layout Init - " + Arrays.toString(initLayout));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, initLayout);
    }

    /**
     * Sends the caller's bytes as they are, with no length check or framing added here.
     */
    public void sendMappingPacket(String tapAddress, byte[] packet) {
        log("Sending Mapping Packet - " + Arrays.toString(packet));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, packet);
    }

    /**
     * Fixed 20-byte frame that is zero except for its first byte. The following fixed-frame
     * senders use the same layout with a different first byte.
     */
    public void sendMappingProtocolEnd(String tapAddress) {

        // 05 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00
        byte[] endPacket = new byte[]{0x05, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        log("Sending Mapping Protocol End - " + Arrays.toString(endPacket));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, endPacket);
    }

    /**
     * Same 20-byte layout as the end frame, with a different first byte.
     */
    public void sendMappingRequestLayout(String tapAddress) {

        // 02 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00
        byte[] requestLayout = new byte[]{0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        log("Sending Request Layout - " + Arrays.toString(requestLayout));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, requestLayout);
    }

    /**
     * Same fixed 20-byte layout, with its own first byte.
     */
    public void sendResponseSuccess(String tapAddress) {

        // 03 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00
        byte[] requestLayout = new byte[]{0x03, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        log("Sending Response Success - " + Arrays.toString(requestLayout));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, requestLayout);
    }

    /**
     * Same fixed 20-byte layout, with its own first byte.
     */
    public void sendTerminate(String tapAddress) {

        // 06 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00
        byte[] terminate = new byte[]{0x06, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        log("Sending Terminate - " + Arrays.toString(terminate));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, terminate);
    }

    /**
     * Same fixed 20-byte layout, with its own first byte.
     */
    public void sendCustomizationGetPacket(String tapAddress) {
        // 09 00 00 ...
        byte[] getPacket = new byte[]{0x09, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        log("Sending Customization Get Packet - " + Arrays.toString(getPacket));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, getPacket);
    }

    /**
     * Only the second byte varies. For example, enabled=true sends {0x08, 0x01, 0, ..., 0} and
     * enabled=false sends {0x08, 0x00, 0, ..., 0}, both 20 bytes long.
     */
    public void sendCustomizationSetPacket(String tapAddress, boolean enabled) {
        // 08 [00/01] 00 00 00 00 00 00 ...
        byte[] setPacket = new byte[]{0x08, (byte) (enabled ? 0x01 : 0x00), 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00};

        log("Sending Customization Set Packet - " + Arrays.toString(setPacket));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, setPacket);
    }

    /**
     * Same fixed 20-byte layout, with its own first byte.
     */
    public void sendGetLayoutCompatibility(String tapAddress) {
        // 0A 00 00 ...
        byte[] getPacket = new byte[]{0x0A, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        log("Sending LayoutCompatibility Get Packet - " + Arrays.toString(getPacket));

        bluetoothManager.writeCharacteristic(tapAddress, TAP, MAPPING_RX, getPacket);
    }

    @Override
    public void sendHapticPacket(String tapAddress, int[] vibrationData) {
        // vibrationData must hold at least 18 values, or the indexing below throws
        // ArrayIndexOutOfBoundsException. Even indices fill the vOn fields and odd indices fill
        // the vOff fields, in nine pairs; for example, [0] and [1] fill vOn1 and vOff1. Entries
        // past index 17 are ignored.
        HapticPacket hapticPacket = new HapticPacket(new byte[]{});
        hapticPacket.vOn1.set(vibrationData[0]);
        hapticPacket.vOff1.set(vibrationData[1]);
        hapticPacket.vOn2.set(vibrationData[2]);
        hapticPacket.vOff2.set(vibrationData[3]);
        hapticPacket.vOn3.set(vibrationData[4]);
        hapticPacket.vOff3.set(vibrationData[5]);
        hapticPacket.vOn4.set(vibrationData[6]);
        hapticPacket.vOff4.set(vibrationData[7]);
        hapticPacket.vOn5.set(vibrationData[8]);
        hapticPacket.vOff5.set(vibrationData[9]);
        hapticPacket.vOn6.set(vibrationData[10]);
        hapticPacket.vOff6.set(vibrationData[11]);
        hapticPacket.vOn7.set(vibrationData[12]);
        hapticPacket.vOff7.set(vibrationData[13]);
        hapticPacket.vOn8.set(vibrationData[14]);
        hapticPacket.vOff8.set(vibrationData[15]);
        hapticPacket.vOn9.set(vibrationData[16]);
        hapticPacket.vOff9.set(vibrationData[17]);

        log("Sending Haptic packet - " + Arrays.toString(hapticPacket.getData()));
        // Unlike the other writes, this one targets HAPTIC, whose write confirmation is not
        // forwarded to listeners.
        bluetoothManager.writeCharacteristic(tapAddress, TAP, HAPTIC, hapticPacket.getData());
    }

    private void notifyOnSettingsWrite(final String tapAddress, final SettingsPacket settingsPacket) {
        // ListenerManager's one-argument notifyAll, not Object.notifyAll, runs onNotify once for
        // each registered listener. The parameters are final so the anonymous NotifyAction can
        // capture them; the other helpers follow the same pattern.
        tapBluetoothInternalListeners.notifyAll(new NotifyAction<TapBluetoothInternalListener>() {
            @Override
            public void onNotify(TapBluetoothInternalListener listener) {
                listener.onSettingsWrite(tapAddress, settingsPacket);
            }
        });
    }

    private void notifyOnSettingsRead(final String tapAddress, final SettingsPacket settingsPacket) {
        // Reached only from onCharacteristicRead for the SETTINGS characteristic.
        tapBluetoothInternalListeners.notifyAll(new NotifyAction<TapBluetoothInternalListener>() {
            @Override
            public void onNotify(TapBluetoothInternalListener listener) {
                listener.onSettingsRead(tapAddress, settingsPacket);
            }
        });
    }

    private void notifyOnCharacteristicNotFound(final String tapAddress, final UUID characteristic) {
        // Passes on the UUID reported by the manager for any characteristic, not only the ones
        // declared in this class.
        tapBluetoothInternalListeners.notifyAll(new NotifyAction<TapBluetoothInternalListener>() {
            @Override
            public void onNotify(TapBluetoothInternalListener listener) {
                listener.onCharacteristicNotFound(tapAddress, characteristic);
            }
        });
    }

    private void notifyOnMappingDataSubscribed(final String tapAddress) {
        // Called only after a MAPPING_TX subscription is confirmed.
        tapBluetoothInternalListeners.notifyAll(new NotifyAction<TapBluetoothInternalListener>() {
            @Override
            public void onNotify(TapBluetoothInternalListener listener) {
                listener.onMappingDataSubscribed(tapAddress);
            }
        });
    }

    private void notifyOnMappingDataReceived(final String tapAddress, final byte[] data) {
        tapBluetoothInternalListeners.notifyAll(new NotifyAction<TapBluetoothInternalListener>() {
            @Override
            public void onNotify(TapBluetoothInternalListener listener) {
                listener.onMappingDataReceived(tapAddress, data);
            }
        });
    }

    // Unused
    private void notifyOnHapticSent(final String tapAddress) {
        tapBluetoothInternalListeners.notifyAll(new NotifyAction<TapBluetoothInternalListener>() {
            @Override
            public void onNotify(TapBluetoothInternalListener listener) {
                listener.onHapticSent(tapAddress);
            }
        });
    }

    private void notifyOnError(final String tapAddress, final int err, final String description) {
        // The status code and description are passed through unchanged from the manager's onError.
        tapBluetoothInternalListeners.notifyAll(new NotifyAction<TapBluetoothInternalListener>() {
            @Override
            public void onNotify(TapBluetoothInternalListener listener) {
                listener.onError(tapAddress, err, description);
            }
        });
    }

}
