/*
 * Lazily builds one TapSdkInternal on the first call and returns that same cached instance on
 * every later call, ignoring later contexts.
 */
package com.solvibex.sdk.internal;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.solvibex.sdk.bluetooth.BluetoothManager;

public class TapSdkInternalFactory {

    /**
     * Stays null until the first getDefault call.
     */
    private static TapSdkInternal sdk = null;

    public static TapSdkInternal getDefault(Context context) {
        if (sdk == null) {
            // The application context is used, so the cached SDK does not hold the caller's
            // context.
            BluetoothManager bluetoothManager = new BluetoothManager(context.getApplicationContext(),
                    BluetoothAdapter.getDefaultAdapter());

            TapBluetoothManagerInternal tapBluetoothManager = new TapBluetoothManagerInternal(bluetoothManager);
            sdk = new TapSdkInternal(tapBluetoothManager);
        }

        return sdk;
    }

}
