/*
 * Lays out 18 one-byte PacketValue fields over an 18-byte Packet: vOnN sits at byte 2N-2 and vOffN
 * at byte 2N-1, so vOn3 is at byte 4. A caller sets each field and then sends getData().
 */
package com.solvibex.sdk.internal.haptic;

import com.solvibex.sdk.bluetooth.Packet;

/**
 * The value written to HAPTIC: 18 bytes, one per part of the vibration chain, on and off in
 * turn, each in units of 10 ms.
 */
public class HapticPacket extends Packet {

    /**
     * Each field keeps only the low 8 bits of what is set: 300 is stored as 44, so 3 s becomes 440
     * ms.
     */
    public PacketValue vOn1 = new PacketValue(0, 8);
    public PacketValue vOff1 = new PacketValue(8, 8);
    public PacketValue vOn2 = new PacketValue(16, 8);
    public PacketValue vOff2 = new PacketValue(24, 8);
    public PacketValue vOn3 = new PacketValue(32, 8);
    public PacketValue vOff3 = new PacketValue(40, 8);
    public PacketValue vOn4 = new PacketValue(48, 8);
    public PacketValue vOff4 = new PacketValue(56, 8);
    public PacketValue vOn5 = new PacketValue(64, 8);
    public PacketValue vOff5 = new PacketValue(72, 8);
    public PacketValue vOn6 = new PacketValue(80, 8);
    public PacketValue vOff6 = new PacketValue(88, 8);
    public PacketValue vOn7 = new PacketValue(96, 8);
    public PacketValue vOff7 = new PacketValue(104, 8);
    public PacketValue vOn8 = new PacketValue(112, 8);
    public PacketValue vOff8 = new PacketValue(120, 8);
    public PacketValue vOn9 = new PacketValue(128, 8);
    public PacketValue vOff9 = new PacketValue(136, 8);

    public HapticPacket(byte[] data) {
        super(data, 18);
    }
}
