package com.solvibex.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener list that may be changed and notified from different threads. A listener registered
 * twice is notified once.
 */
public class ListenerManager<T> {

    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(T listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(T listener) {
        listeners.remove(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void notifyAll(NotifyAction<T> action) {
        for (T listener : listeners) {
            action.onNotify(listener);
        }
    }
}
