/*
 * Holds one tap-combination entry. toBytes emits only code and modifier, each cut to 8 bits, and
 * pressAndHold is read by ProtocolTapMapping instead.
 */
package com.solvibex.sdk.internal.mapping;

public class ProtocolHidKey extends ProtocolObject {
    public int code = 0;
    public int modifier = 0;
    public boolean pressAndHold = false;

    public ProtocolHidKey() {
    }

    @Override
    public byte[] toBytes() {
        byte[] out = new byte[2];
        out[0] = (byte) code;
        out[1] = (byte) modifier;

        return out;
    }

    @Override
    public int size() {
        return 2;
    }
}
