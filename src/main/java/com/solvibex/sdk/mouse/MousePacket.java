/*
 * Wraps a raw byte array, passing 9 to Packet, and lays out four consecutive fields, dx, dy, dt
 * and proximity, whose sizes 16, 16, 32 and 8 total 72, or 9 × 8.
 */
package com.solvibex.sdk.mouse;

import com.solvibex.sdk.bluetooth.Packet;

public class MousePacket extends Packet {

    /**
     * Mouse values X and Y axis delta.
     */
    public Packet.PacketValue dx;
    public Packet.PacketValue dy;

    public Packet.PacketValue dt;

    public Packet.PacketValue proximity;

    public MousePacket(byte[] data) {
        super(data, 9);
        dx = new PacketValue(0, 16);
        dy = new PacketValue(16, 16);
        dt = new PacketValue(32, 32);
        proximity = new PacketValue(64, 8);
    }
}
