package com.solvibex.sdk.mode;

/**
 * Raw sensor samples passed to TapListener. No input characteristic delivers them yet, so it has
 * no fields.
 */
public class RawSensorData {
}
