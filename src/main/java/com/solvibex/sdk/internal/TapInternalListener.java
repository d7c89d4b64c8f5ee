package com.solvibex.sdk.internal;

import com.solvibex.sdk.internal.settings.SettingsPacket;

import java.util.UUID;

/**
 * Interface for callbacks for Proprietary Tap SDK functionality.
 */
public interface TapInternalListener {

    /**
     * Callback for settings read.
     *
     * @param tapAddress     device address
     * @param settingsPacket the settings that were read
     */
    void onSettingsRead(String tapAddress, SettingsPacket settingsPacket);

    /**
     * Callback for settings write.
     *
     * @param tapAddress     device address
     * @param settingsPacket the settings that were written
     */
    void onSettingsWrite(String tapAddress, SettingsPacket settingsPacket);

    /**
     * Callback for the layout request status.
     *
     * @param tapAddress device address
     * @param status     the status
     */
    void onRequestLayoutStatus(String tapAddress, boolean status);

    /**
     * Callback for the layout compatibility.
     *
     * @param tapAddress         device address
     * @param mapStoreVersion    the map store version
     * @param layoutVersion      the layout version
     */
    void onGetLayoutCompatibility(String tapAddress, int mapStoreVersion, int layoutVersion);

    /**
     * Callback for a received layout.
     *
     * @param tapAddress        device address
     * @param layoutId          the layout id
     * @param layoutDescription the layout description
     * @param layoutSize        the total size of the layout
     * @param layoutVersion     the layout version
     */
    void onRequestLayoutReceived(String tapAddress, String layoutId, String layoutDescription, int layoutSize, int layoutVersion);

    /**
     * Callback for an empty layout.
     *
     * @param tapAddress         device address
     */
    void onRequestLayoutEmpty(String tapAddress);

    /**
     * Callback for a layout request error.
     *
     * @param tapAddress device address
     * @param err        the error
     */
    void onRequestLayoutError(String tapAddress, String err);

    /**
     * Callback for a mapping upload error.
     *
     * @param tapAddress         device address
     * @param description a human readable error
     */
    void onMappingUploadError(String tapAddress, String description);

    /**
     * Callback for a started mapping upload.
     *
     * @param tapAddress device address
     */
    void onMappingUploadStarted(String tapAddress);

    /**
     * Callback for a finished mapping upload.
     *
     * @param tapAddress device address
     */
    void onMappingUploadFinished(String tapAddress);

    /**
     * Callback for characteristic not found.
     *
     * @param tapAddress         device address
     * @param characteristicUUID the characteristic that was not found
     */
    void onCharacteristicNotFound(String tapAddress, UUID characteristicUUID);

    /**
     * Callback for gatt error.
     *
     * @param tapAddress device address
     * @param status     gatt status
     * @param description a human readable error
     */
    void onError(String tapAddress, int status, String description);

}
