/*
 * Frames one layout chunk as a command byte (default 4), a packet-number byte and the payload
 * bytes; a null payload makes concat throw NullPointerException.
 */
package com.solvibex.sdk.internal.mapping;

public class ProtocolTransfer extends ProtocolObject {
    public int cmdDescription = 4;
    public int packetNumber = 0;
    public byte[] payload;

    @Override
    public byte[] toBytes() {
        byte[] result = new byte[]{
                (byte) cmdDescription, (byte) packetNumber
        };
        return concat(result, payload);
    }

    @Override
    public int size() {
        return 0;
    }
}
