/*
 * Decodes a 20-byte reply: an 8-wide command and status, then a 144-wide payload (18 bytes). The
 * constants give the command and status codes to compare against.
 */
package com.solvibex.sdk.internal.mapping;

import com.solvibex.sdk.bluetooth.Packet;

public class MappingResponsePacket extends Packet {

    /**
     * ProtocolTransfer's default command 4 equals CMD_LAYOUT_PACKET, and the init and
     * layout-properties packets write 0 and 1.
     */
    public static final int CMD_INIT = 0;
    public static final int CMD_LAYOUT_PROPERTIES = 1;
    public static final int CMD_REQ_LAYOUT = 2;
    public static final int CMD_RESPONSE = 3;
    public static final int CMD_LAYOUT_PACKET = 4;
    public static final int CMD_END_PROTOCOL = 5;
    public static final int CMD_TERMINATE = 6;
    public static final int CMD_ERASE = 7;
    public static final int CMD_SET_CUSTOMIZATION_STATE = 8;
    public static final int CMD_GET_CUSTOMIZATION_STATE = 9;
    public static final int CMD_GET_LAYOUT_COMPATIBILITY = 10;

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;
    public static final int STATUS_LAYOUT_SIZE_MISMATCH = 2;
    public static final int STATUS_LAYOUT_SIZE_REACHED = 3;
    public static final int STATUS_LAYOUT_DATA_MISSING = 4;
    public static final int STATUS_UPDATE_SUCCESSFUL = 5;
    public static final int STATUS_LAYOUT_EMPTY = 6;
    public static final int STATUS_INVALID_LAYOUT = 7;

    public static final int CUSTOMIZATION_STATE_ACTIVE = 1;

    public static final int MAPPING_PROTOCOL_CMD_INFO_LAYOUT_COMPATIBILITY = 9;

    public PacketValue cmd = new PacketValue(0, 8);
    public PacketValue status = new PacketValue(8, 8);
    public PacketValue payload = new PacketValue(16, 144);


    /**
     * The constructor writes nothing, so every field reads from the given data.
     */
    public MappingResponsePacket(byte[] data) {
        super(data, 20);
    }
}
