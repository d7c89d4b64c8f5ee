package com.solvibex.sdk;

import com.solvibex.sdk.tap.Tap;

/**
 * Which of the public features a tap's hardware and firmware versions support. Versions
 * "major.minor.patch" compare as major * 10000 + minor * 100 + patch; a missing or malformed
 * version supports nothing. Feature ids not in the table are not supported.
 */
public class FeatureVersionSupport {

    public static final int FEATURE_AIR_GESTURES = 3;
    public static final int FEATURE_DEVELOPER_MODE = 7;

    /** feature id, lowest hardware version, lowest firmware version */
    private static final int[][] FEATURES = {
            {FEATURE_AIR_GESTURES, 20000, 20000},
            {FEATURE_DEVELOPER_MODE, 0, 20000},
    };

    public static boolean isFeatureSupported(Tap tap, int feature) {
        return isFeatureSupported(tap.getHwVer(), tap.getFwVer(), feature);
    }

    public static boolean isFeatureSupported(String hwVer, String fwVer, int feature) {
        return isSupported(FEATURES, hwVer, fwVer, feature);
    }

    protected static boolean isSupported(int[][] table, String hwVer, String fwVer, int feature) {
        for (int[] row : table) {
            if (row[0] == feature) {
                Integer hw = parse(hwVer);
                Integer fw = parse(fwVer);
                return hw != null && fw != null && hw >= row[1] && fw >= row[2];
            }
        }
        return false;
    }

    /**
     * "2.6.0" gives 20600; null or anything not three numbers gives 0.
     */
    protected static int toInt(String version) {
        Integer value = parse(version);
        return value == null ? 0 : value;
    }

    /**
     * "2.6.0" gives 20600; null or anything not three numbers gives null.
     */
    private static Integer parse(String version) {
        if (version == null) {
            return null;
        }
        String[] parts = version.trim().split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100 + Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
