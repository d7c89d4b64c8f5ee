/*
 * Reads a 20-byte packet as four 8-wide fields: command, command info, and the minimum and maximum
 * layout version. The constructor writes nothing.
 */
package com.solvibex.sdk.internal.mapping;

import com.solvibex.sdk.bluetooth.Packet;

public class LayoutCompatibilityPacket extends Packet {

    public PacketValue cmdDescription = new PacketValue(0, 8);
    public PacketValue cmdInfo = new PacketValue(8, 8);
    public PacketValue minLayoutVersion = new PacketValue(16, 8);
    public PacketValue maxLayoutVersion = new PacketValue(24, 8);

    public LayoutCompatibilityPacket(byte[] data) {
        super(data, 20);
    }
}
