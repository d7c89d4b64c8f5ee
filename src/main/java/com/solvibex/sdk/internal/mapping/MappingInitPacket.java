/*
 * Builds a 20-byte init command: 8-wide command, info and two version fields, then a 128-wide
 * layout id, 160 in all.
 */
package com.solvibex.sdk.internal.mapping;

import com.solvibex.sdk.bluetooth.Packet;

public class MappingInitPacket extends Packet {

    public PacketValue cmdDescription = new PacketValue(0, 8);
    public PacketValue cmdInfo = new PacketValue(8, 8);
    public PacketValue layoutVersion = new PacketValue(16, 8);
    public PacketValue mapStoreVersion = new PacketValue(24, 8);
    public PacketValue layoutId = new PacketValue(32, 128);

    public MappingInitPacket(byte[] data) {
        super(data, 20);
        // Command 0 matches MappingResponsePacket.CMD_INIT.
        this.cmdDescription.set(0);
        this.cmdInfo.set(0);
    }
}
