package com.solvibex.sdk.mode;

/**
 * What the tap does with a tap, written as one byte to TapBluetoothManager.TAP_MODE:
 * bit 0 sends it to the app (TAP_DATA notification), bit 1 types it as an HID keyboard key.
 */
public class TapInputMode {

    private static final int SEND_TO_APP = 0x01;
    private static final int HID_KEYBOARD = 0x02;

    private final int mode;

    private TapInputMode(int mode) {
        this.mode = mode;
    }

    public static TapInputMode text() {
        return new TapInputMode(HID_KEYBOARD);
    }

    public static TapInputMode controllerWithFullHID() {
        return new TapInputMode(SEND_TO_APP | HID_KEYBOARD);
    }

    public byte[] getBytes() {
        return new byte[]{(byte) mode};
    }
}
