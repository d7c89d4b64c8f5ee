package com.solvibex.sdk.bluetooth;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A fixed-length byte buffer read and written through bit fields (PacketValue).
 *
 * Bit order: bit n of the packet is bit (n % 8) of byte (n / 8), counted from the least significant
 * bit, so a field of several bytes is little-endian. A text field holds one byte per character from
 * its first byte on, zero-filled after the text.
 */
public class Packet {

    private final byte[] data;

    /**
     * Shorter (or null) input is zero-filled to lengthBytes; longer input keeps its first
     * lengthBytes bytes.
     */
    public Packet(byte[] data, int lengthBytes) {
        this.data = new byte[lengthBytes];
        if (data != null) {
            System.arraycopy(data, 0, this.data, 0, Math.min(data.length, lengthBytes));
        }
    }

    /**
     * A copy of the whole buffer.
     */
    public byte[] getData() {
        return Arrays.copyOf(data, data.length);
    }

    /**
     * The buffer as '0'/'1' characters, byte by byte and each byte from bit 0 on.
     */
    public String getBinaryDataString() {
        StringBuilder sb = new StringBuilder();
        for (int bit = 0; bit < data.length * 8; bit++) {
            sb.append(getBit(bit) ? '1' : '0');
        }
        return sb.toString();
    }

    private boolean getBit(int bit) {
        return ((data[bit / 8] >> (bit % 8)) & 1) != 0;
    }

    private void setBit(int bit, boolean value) {
        if (value) {
            data[bit / 8] |= (byte) (1 << (bit % 8));
        } else {
            data[bit / 8] &= (byte) ~(1 << (bit % 8));
        }
    }

    /**
     * A field of bitLength bits starting at bitOffset of the enclosing packet.
     */
    public class PacketValue {
        private final int bitOffset;
        private final int bitLength;

        public PacketValue(int bitOffset, int bitLength) {
            this.bitOffset = bitOffset;
            this.bitLength = bitLength;
        }

        /**
         * Keeps the low bitLength bits of value.
         */
        public void set(int value) {
            for (int i = 0; i < bitLength; i++) {
                setBit(bitOffset + i, i < 32 && ((value >> i) & 1) != 0);
            }
        }

        public void set(boolean value) {
            set(value ? 1 : 0);
        }

        /**
         * One byte per character, cut to the field's size and zero-filled after the text.
         */
        public void set(String value) {
            byte[] text = value.getBytes(StandardCharsets.UTF_8);
            int first = bitOffset / 8;
            for (int i = 0; i < bitLength / 8; i++) {
                data[first + i] = i < text.length ? text[i] : 0;
            }
        }

        /**
         * The field's low 32 bits as an unsigned value.
         */
        public int getInt() {
            int value = 0;
            for (int i = 0; i < Math.min(bitLength, 32); i++) {
                if (getBit(bitOffset + i)) {
                    value |= 1 << i;
                }
            }
            return value;
        }

        public boolean getBoolean() {
            return getInt() != 0;
        }

        /**
         * The text up to the first zero byte.
         */
        public String getString() {
            int first = bitOffset / 8;
            int length = 0;
            while (length < bitLength / 8 && data[first + length] != 0) {
                length++;
            }
            return new String(data, first, length, StandardCharsets.UTF_8);
        }
    }
}
