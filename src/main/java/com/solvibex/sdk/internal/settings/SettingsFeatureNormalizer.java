package com.solvibex.sdk.internal.settings;

import com.solvibex.sdk.FeatureVersionSupport;
import com.solvibex.sdk.internal.FeatureVersionSupportInternal;

/**
 * Clears the settings a tap's versions do not support, so they are not written to it.
 */
public class SettingsFeatureNormalizer {

    /**
     * A new packet: the air mouse flags cleared without air gestures (3), developerMode without
     * developer mode (7), standbyEnabled and sleepTimeout without standby (56).
     */
    public static SettingsPacket normalize(SettingsPacket settingsPacket, String hwVer, String fwVer) {
        SettingsPacket normalized = new SettingsPacket(settingsPacket.getData());

        if (!FeatureVersionSupport.isFeatureSupported(hwVer, fwVer, FeatureVersionSupport.FEATURE_AIR_GESTURES)) {
            normalized.airMouse.set(false);
            normalized.airMouseMedia.set(false);
            normalized.airMouseTv.set(false);
        }
        if (!FeatureVersionSupport.isFeatureSupported(hwVer, fwVer, FeatureVersionSupport.FEATURE_DEVELOPER_MODE)) {
            normalized.developerMode.set(false);
        }
        if (!FeatureVersionSupportInternal.isFeatureSupported(hwVer, fwVer, FeatureVersionSupportInternal.FEATURE_STANDBY)) {
            normalized.standbyEnabled.set(false);
            normalized.sleepTimeout.set(0);
        }
        return normalized;
    }
}
