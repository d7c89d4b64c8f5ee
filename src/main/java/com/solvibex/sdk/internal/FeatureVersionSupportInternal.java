package com.solvibex.sdk.internal;

import com.solvibex.sdk.FeatureVersionSupport;
import com.solvibex.sdk.tap.Tap;

/**
 * FeatureVersionSupport plus the features of the internal SDK. Layouts start at firmware 1.5.0 and
 * the layout status at 1.5.19 (the app's TapCache waits for them from the same versions).
 */
public class FeatureVersionSupportInternal extends FeatureVersionSupport {

    public static final int FEATURE_LAYOUTS = 51;
    public static final int FEATURE_HAPTIC = 52;
    public static final int FEATURE_MAP_STORE_VERSION = 54;
    public static final int FEATURE_LAYOUT_STATUS = 55;
    public static final int FEATURE_STANDBY = 56;

    /** feature id, lowest hardware version, lowest firmware version */
    private static final int[][] FEATURES = {
            {FEATURE_LAYOUTS, 0, 10500},
            {FEATURE_HAPTIC, 0, 10500},
            {FEATURE_MAP_STORE_VERSION, 0, 20200},
            {FEATURE_LAYOUT_STATUS, 0, 10519},
            {FEATURE_STANDBY, 0, 20300},
    };

    /** lowest firmware version for layout version 1, 2, ... */
    private static final int[] LAYOUT_VERSIONS = {10500, 20200};

    public static boolean isFeatureSupported(Tap tap, int feature) {
        return isFeatureSupported(tap.getHwVer(), tap.getFwVer(), feature);
    }

    public static boolean isFeatureSupported(String hwVer, String fwVer, int feature) {
        return isSupported(FEATURES, hwVer, fwVer, feature)
                || FeatureVersionSupport.isFeatureSupported(hwVer, fwVer, feature);
    }

    public static boolean isLayoutVersionSupported(Tap tap, int layoutVersion) {
        return layoutVersion >= 1 && layoutVersion <= LAYOUT_VERSIONS.length
                && toInt(tap.getFwVer()) >= LAYOUT_VERSIONS[layoutVersion - 1];
    }
}
