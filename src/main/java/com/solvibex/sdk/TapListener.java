package com.solvibex.sdk;

import com.solvibex.sdk.airmouse.AirMousePacket;
import com.solvibex.sdk.mode.RawSensorData;
import com.solvibex.sdk.mouse.MousePacket;

/**
 * Callbacks of TapSdk. They may come on any thread.
 */
public interface TapListener {

    void onBluetoothTurnedOn();

    void onBluetoothTurnedOff();

    void onTapStartConnecting(String tapIdentifier);

    /** The tap is connected; getCachedTap has its name, versions, battery and serial. */
    void onTapConnected(String tapIdentifier);

    void onTapDisconnected(String tapIdentifier);

    /** TapSdk.resume() was called while the tap was connected. */
    void onTapResumed(String tapIdentifier);

    void onTapChanged(String tapIdentifier);

    /** data is the tap combination (thumb 1, index 2, middle 4, ring 8, pinky 16), repeatData how many times it was tapped. */
    void onTapInputReceived(String tapIdentifier, int data, int repeatData);

    /** See TapSdk.toShiftAndSwitch. */
    void onTapShiftSwitchReceived(String tapIdentifier, int data);

    void onMouseInputReceived(String tapIdentifier, MousePacket data);

    void onAirMouseInputReceived(String tapIdentifier, AirMousePacket data);

    void onRawSensorInputReceived(String tapIdentifier, RawSensorData rawSensorData);

    void onTapChangedState(String tapIdentifier, int state);

    void onError(String tapIdentifier, int code, String description);
}
