/*
 * Turns a JSON key mapping into a byte payload and hands it out as numbered frames. The
 * constructor parses the JSON through ProtocolTapMapping, copying its name, id and versions and
 * serializing its table, while setObject can swap in raw bytes instead. Callers loop on hasNext()
 * and next(). Each next() takes up to 18 payload bytes and advances the shared position and packet
 * counter.
 */
package com.solvibex.sdk.internal.mapping;

public class MappingProtocolManager {
    /**
     * 18 payload bytes plus ProtocolTransfer's 2 header bytes make a 20-byte frame, so the default
     * 396-byte payload splits into exactly 22 frames.
     */
    private static final int CHUNK_SIZE  = 18;

    /* Private members. */
    private String layoutName;
    private String layoutId;
    private int layoutVersion;
    private int mapStoreVersion;

    private byte[] payloadBytes;

    private int protocolBytePosition = 0;
    private int packetNumber = 0;
    /**
     * Stays null unless setObject is called.
     */
    private byte[] layoutJson = null;

    public MappingProtocolManager(String mappingJson) {
        ProtocolTapMapping protocolMapping = new ProtocolTapMapping(mappingJson);
        this.layoutName = protocolMapping.getLayoutName();
        this.layoutId = protocolMapping.getLayoutId();
        this.layoutVersion = protocolMapping.getLayoutVersion();
        this.mapStoreVersion = protocolMapping.getMapStoreVersion();
        this.payloadBytes = protocolMapping.toBytes();
    }

    /**
     * Position and packet counter are not reset here, so call this before the first next() if the
     * new bytes must be sent from the start.
     */
    public void setObject(byte[] bytesLayout) {
        this.layoutJson = bytesLayout;
        this.payloadBytes = bytesLayout;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutVersion() {
        return layoutVersion;
    }

    public void setLayoutVersion(int layoutVersion) {
        this.layoutVersion = layoutVersion;
    }

    public int getMapStoreVersion() {
        return mapStoreVersion;
    }

    public void setMapStoreVersion(int mapStoreVersion) {
        this.mapStoreVersion = mapStoreVersion;
    }

    public byte[] getLayoutJson() {
        return layoutJson;
    }

    public int getPayloadLength() {
        if (payloadBytes == null)
            return 0;
        else
            return payloadBytes.length;
    }

    /**
     * Returns null once the payload is used up; an empty payload returns null at once. Like
     * hasNext, it dereferences payloadBytes, whereas getPayloadLength checks it for null.
     */
    public byte[] next() {
        if (payloadBytes.length <= protocolBytePosition) {
            return null;
        }

        ProtocolTransfer protocolTransfer = new ProtocolTransfer();
        // The packet number is sent as one byte, so it wraps to 0 after 255.
        protocolTransfer.packetNumber = packetNumber;
        packetNumber++;
        // The last chunk may be shorter: a 40-byte payload gives 18, 18, then 4.
        int transferSize = Math.min(payloadBytes.length - protocolBytePosition, CHUNK_SIZE);
        byte[] transferData = new byte[transferSize];
        System.arraycopy(payloadBytes, protocolBytePosition, transferData, 0, transferSize);
        protocolTransfer.payload = transferData;

        protocolBytePosition += transferSize;
        return protocolTransfer.toBytes();
    }

    public boolean hasNext(){
        return payloadBytes.length > protocolBytePosition;
    }
}
