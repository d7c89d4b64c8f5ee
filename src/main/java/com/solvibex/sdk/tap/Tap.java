package com.solvibex.sdk.tap;

/**
 * What the SDK has read from one tap since it connected. A value not read (yet) is null, the
 * battery -1; a tap without a bootloader version characteristic has "Unavailable".
 */
public class Tap {

    private final String identifier;
    private String name;
    private int battery = -1;
    private String fwVer;
    private String hwVer;
    private String bootloaderVer;
    private String serialNumber;

    public Tap(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getFwVer() {
        return fwVer;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public String getHwVer() {
        return hwVer;
    }

    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    public String getBootloaderVer() {
        return bootloaderVer;
    }

    public void setBootloaderVer(String bootloaderVer) {
        this.bootloaderVer = bootloaderVer;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
