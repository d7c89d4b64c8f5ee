package com.solvibex.sdk.airmouse;

import com.solvibex.sdk.bluetooth.Packet;

/**
 * An air mouse report. No input characteristic delivers it yet, so it has no fields.
 */
public class AirMousePacket extends Packet {

    public AirMousePacket(byte[] data) {
        super(data, 0);
    }
}
