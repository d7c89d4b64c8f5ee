/*
 * Builds the 20-byte layout-properties command with a fixed layout size. Offsets 8 to 15 hold no
 * field.
 */
package com.solvibex.sdk.internal.mapping;

import com.solvibex.sdk.bluetooth.Packet;

public class MappingLayoutPropertiesPacket extends Packet {

    public PacketValue cmdDescription = new PacketValue(0, 8);

    public PacketValue layoutSize = new PacketValue(16, 16);
    public PacketValue layoutDescription = new PacketValue(32, 128);

    public MappingLayoutPropertiesPacket(byte[] data) {
        super(data, 20);
        this.cmdDescription.set(1);
        // 394 = 186 × 2 + 2 + 20, which is ProtocolTapMapping's output without its two trailing
        // zero bytes.
        this.layoutSize.set(394);
    }

}
