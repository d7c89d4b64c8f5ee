package com.solvibex.sdk.bluetooth;

import java.util.UUID;

/**
 * Results of BluetoothManager, called on the main thread.
 */
public interface BluetoothListener {

    /** The link to a bonded device is up; its services are being discovered. */
    void onDeviceStartConnecting(String address);

    /** A connect was asked for a device that is already connected. */
    void onDeviceAlreadyConnected(String address);

    /** The device's services are discovered; reads, writes and subscriptions run from now. */
    void onDeviceConnected(String address);

    void onDeviceDisconnected(String address);

    void onCharacteristicRead(String address, UUID characteristic, byte[] bytes);

    /** The device has no such characteristic; the operation asked for it is dropped. */
    void onCharacteristicNotFound(String address, UUID characteristic);

    void onBluetoothTurnedOn();

    void onBluetoothTurnedOff();

    /** bytes are the bytes that were written. */
    void onCharacteristicWrite(String address, UUID characteristic, byte[] bytes);

    void onNotificationSubscribed(String address, UUID characteristic);

    void onNotificationReceived(String address, UUID characteristic, byte[] bytes);

    /** err is the GATT status, or BluetoothManager.ERR_NOT_CONNECTED / ERR_NOT_STARTED. */
    void onError(String address, int err, String description);
}
