package com.solvibex.sdk.tap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The taps the SDK knows, by address. An entry is made when a tap's link comes up and dropped on
 * disconnect.
 */
public class TapCache {

    private final Map<String, Tap> taps = new ConcurrentHashMap<>();

    public Tap getCached(String tapIdentifier) {
        return taps.get(tapIdentifier);
    }

    /**
     * The cached tap, made first if there is none.
     */
    public synchronized Tap get(String tapIdentifier) {
        Tap tap = taps.get(tapIdentifier);
        if (tap == null) {
            tap = new Tap(tapIdentifier);
            taps.put(tapIdentifier, tap);
        }
        return tap;
    }

    public void clear(String tapIdentifier) {
        taps.remove(tapIdentifier);
    }

    public void clear() {
        taps.clear();
    }
}
