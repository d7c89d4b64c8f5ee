/*
 * Packs a space number and a tap combination into one byte, which the mapping classes read back
 * through getData()[0].
 */
package com.solvibex.sdk.internal.mapping;

import com.solvibex.sdk.bluetooth.Packet;

public class IndexPacket extends Packet {

    public PacketValue space = new PacketValue(0, 3);
    public PacketValue tapCombination = new PacketValue(3, 5);

    public IndexPacket(byte[] data) {
        super(data, 1);
    }
}
