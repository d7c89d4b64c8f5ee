package com.solvibex.sdk.bluetooth;

import com.solvibex.sdk.airmouse.AirMousePacket;
import com.solvibex.sdk.mouse.MousePacket;

/**
 * Results of TapBluetoothManager, called on the main thread.
 */
public interface TapBluetoothListener {

    void onBluetoothTurnedOn();

    void onBluetoothTurnedOff();

    /** The tap's link is up. */
    void onTapStartConnecting(String tapAddress);

    /** The tap's services are discovered; its name, versions, battery and serial are read next. */
    void onTapConnected(String tapAddress);

    void onTapAlreadyConnected(String tapAddress);

    void onTapDisconnected(String tapAddress);

    void onNameWrite(String tapAddress, String name);

    void onNameRead(String tapAddress, String name);

    void onFwVerRead(String tapAddress, String fwVer);

    void onHwVerRead(String tapAddress, String hwVer);

    void onBatteryRead(String tapAddress, int percentage);

    void onSerialNumberRead(String tapAddress, String serialNumber);

    void onBootloaderVerRead(String tapAddress, String bootloaderVer);

    /** The last step of connecting: the tap's input reaches the app from now. */
    void onTapInputSubscribed(String tapAddress);

    /** shiftMode packs shift and switch, see TapSdk.toShiftAndSwitch. */
    void onTapShiftSwitchReceived(String tapAddress, int shiftMode);

    void onRawSensorInputSubscribed(String tapAddress);

    /** data is the tap combination (1-31), repeatData how many times it was tapped. */
    void onTapInputReceived(String tapAddress, int data, int repeatData);

    void onRawSensorDataReceieved(String tapAddress, byte[] data);

    void onTapChangedState(String tapAddress, int state);

    void onAirMouseInputSubscribed(String tapAddress);

    void onMouseInputSubscribed(String tapAddress);

    void onDataRequestSubscribed(String tapAddress);

    void onMouseInputReceived(String tapAddress, MousePacket mousePacket);

    void onAirMouseInputReceived(String tapAddress, AirMousePacket airMousePacket);

    void onError(String tapAddress, int errorCode, String description);
}
