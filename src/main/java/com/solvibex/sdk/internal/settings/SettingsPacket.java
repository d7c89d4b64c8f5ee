package com.solvibex.sdk.internal.settings;

import com.solvibex.sdk.bluetooth.Packet;

/**
 * The value of the SETTINGS characteristic, 6 bytes (bit order as in Packet):
 * byte 0, bits 0-7: leftHanded, vibrationOff, mouseOnly, keyboardOnly, voiceOver, autoCorrection,
 * scrollDirectionFlip, standbyEnabled;
 * byte 1, bits 8-11: airMouse, airMouseMedia, airMouseTv, developerMode (bits 12-15 unused);
 * byte 2 mouseSensitivity, byte 3 scrollSensitivity, byte 4 doubleTapTimeout (each 1-based),
 * byte 5 sleepTimeout in minutes.
 * vibrationOff and the three air mouse flags are set when the feature is off.
 */
public class SettingsPacket extends Packet {

    public PacketValue leftHanded = new PacketValue(0, 1);
    public PacketValue vibrationOff = new PacketValue(1, 1);
    public PacketValue mouseOnly = new PacketValue(2, 1);
    public PacketValue keyboardOnly = new PacketValue(3, 1);
    public PacketValue voiceOver = new PacketValue(4, 1);
    public PacketValue autoCorrection = new PacketValue(5, 1);
    public PacketValue scrollDirectionFlip = new PacketValue(6, 1);
    public PacketValue standbyEnabled = new PacketValue(7, 1);
    public PacketValue airMouse = new PacketValue(8, 1);
    public PacketValue airMouseMedia = new PacketValue(9, 1);
    public PacketValue airMouseTv = new PacketValue(10, 1);
    public PacketValue developerMode = new PacketValue(11, 1);
    public PacketValue mouseSensitivity = new PacketValue(16, 8);
    public PacketValue scrollSensitivity = new PacketValue(24, 8);
    public PacketValue doubleTapTimeout = new PacketValue(32, 8);
    public PacketValue sleepTimeout = new PacketValue(40, 8);

    public SettingsPacket(byte[] data) {
        super(data, 6);
    }
}
