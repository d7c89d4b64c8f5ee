package com.solvibex.sdk;

/**
 * One call made on every listener of a ListenerManager.
 */
public interface NotifyAction<T> {
    void onNotify(T listener);
}
