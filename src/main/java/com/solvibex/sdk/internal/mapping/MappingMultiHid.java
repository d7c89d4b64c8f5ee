/*
 * Holds four HID codes, a modifier, an index byte and a hold flag for one multi-key entry, and
 * serializes them as 7 bytes.
 */
package com.solvibex.sdk.internal.mapping;

public class MappingMultiHid extends ProtocolObject {
    public int[] hid = new int[4];
    public int modifier = 0;
    public IndexPacket index;
    public boolean pressAndHold = false;

    public MappingMultiHid() {
        index = new IndexPacket(new byte[1]);
    }

    @Override
    public byte[] toBytes() {
        // Each int keeps only its low 8 bits, and the last byte is 0 when pressAndHold is true and
        // 1 otherwise.
        return new byte[]{(byte) hid[0], (byte) hid[1],
                (byte) hid[2], (byte) hid[3], (byte) modifier,
                (byte) (index.getData()[0] & 0XFF),
                (pressAndHold) ? (byte) (0) : (byte) (1)};
    }

    @Override
    public int size() {
        return 7;
    }
}
