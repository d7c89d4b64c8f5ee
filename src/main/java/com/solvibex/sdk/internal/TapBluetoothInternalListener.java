package com.solvibex.sdk.internal;

import com.solvibex.sdk.internal.settings.SettingsPacket;

import java.util.UUID;

/**
 * Results of TapBluetoothManagerInternal for the settings, mapping and haptic characteristics.
 */
public interface TapBluetoothInternalListener {

    void onSettingsRead(String tapAddress, SettingsPacket settingsPacket);

    void onSettingsWrite(String tapAddress, SettingsPacket settingsPacket);

    void onMappingDataSubscribed(String tapAddress);

    /** A reply to a mapping command, as MappingResponsePacket reads it. */
    void onMappingDataReceived(String tapAddress, byte[] data);

    void onError(String tapAddress, int errorCode, String description);

    void onCharacteristicNotFound(String tapAddress, UUID characteristic);

    void onHapticSent(String tapAddress);
}
