/*
 * Connections start from refreshConnections, from the bond-change broadcast or from a reconnect
 * after a drop, and each one creates a Device record that lives in the devices map until the link
 * ends. The link-up callback starts service discovery; its success sets ready, and runNext then
 * drains the device's queue one operation at a time. Each GATT completion callback is posted to
 * the main looper, where complete reports the result and starts the next operation. A disconnect
 * removes the record, closes the gatt, fails everything still queued and reconnects while the
 * device stays bonded. The devices map, the ignored set and the closed flag are read and written
 * only on the main looper.
 */
package com.solvibex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.solvibex.sdk.ListenerManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;

/**
 * BLE GATT client for the bonded devices. It connects to every bonded device (and to a device
 * once it is bonded), discovers its services and then runs the reads, writes and notification
 * subscriptions asked for it one at a time, in order. Every result goes to the BluetoothListeners.
 *
 * All state is kept on the main thread: GATT callbacks and calls from other threads are posted
 * to it, so listeners are called there. The adapter may be null (no Bluetooth): then nothing
 * connects and every operation reports ERR_NOT_CONNECTED.
 */
public class BluetoothManager {

    /**
     * Reported when no Device record exists for the address, or for operations dropped because the
     * link ended.
     */
    public static final int ERR_NOT_CONNECTED = 1001;
    /**
     * Reported when the Android call that starts a read, write or descriptor write returns false,
     * or when the client configuration descriptor is missing.
     */
    public static final int ERR_NOT_STARTED = 1002;

    /**
     * Standard Client Characteristic Configuration descriptor; writing the enable-notification
     * value to it makes the peripheral send notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private enum Type { READ, WRITE, NOTIFY }

    /**
     * A queued request; value holds the bytes for WRITE and is null for READ and NOTIFY.
     */
    private static class Operation {
        final Type type;
        final UUID service;
        final UUID characteristic;
        final byte[] value;

        Operation(Type type, UUID service, UUID characteristic, byte[] value) {
            this.type = type;
            this.service = service;
            this.characteristic = characteristic;
            this.value = value;
        }
    }

    /**
     * Per-address connection record. current is the single operation in flight; runNext starts
     * nothing while ready is false, so operations enqueued before service discovery wait in the
     * queue. linkUp decides whether a disconnect waits for the GATT callback and whether
     * onDeviceDisconnected is reported.
     */
    private static class Device {
        final String address;
        final BluetoothGatt gatt;
        final Queue<Operation> operations = new ArrayDeque<>();
        Operation current;
        boolean linkUp;
        boolean ready;

        Device(String address, BluetoothGatt gatt) {
            this.address = address;
            this.gatt = gatt;
        }
    }

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ListenerManager<BluetoothListener> listeners = new ListenerManager<>();
    /**
     * An entry means a connect attempt is outstanding or its link is up; its presence also stops
     * connect from opening a second gatt.
     */
    private final Map<String, Device> devices = new HashMap<>();
    private final Set<String> ignored = new HashSet<>();
    /**
     * Once set, refreshConnections, the bond broadcast and reconnects after a drop open nothing
     * new.
     */
    private boolean closed = false;

    public BluetoothManager(Context appContext, BluetoothAdapter adapter) {
        this.context = appContext;
        this.adapter = adapter;
        // The receiver is registered only with an adapter, and close unregisters it under the same
        // condition.
        if (adapter != null) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
        }
    }

    public void registerBluetoothListener(BluetoothListener listener) {
        listeners.registerListener(listener);
    }

    /**
     * Connects every bonded device not connected yet; a connected one reports
     * onDeviceAlreadyConnected.
     */
    public void refreshConnections() {
        run(() -> {
            // Bonded devices are fetched again for the loop, so the null check guards only the
            // first call.
            if (adapter == null || !adapter.isEnabled() || closed || adapter.getBondedDevices() == null) {
                return;
            }
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                connect(device);
            }
        });
    }

    public void readCharacteristic(String address, UUID service, UUID characteristic) {
        enqueue(address, new Operation(Type.READ, service, characteristic, null));
    }

    public void writeCharacteristic(String address, UUID service, UUID characteristic, byte[] value) {
        // Cloned so that changes the caller makes to its array later alter neither the bytes
        // written nor those reported in onCharacteristicWrite.
        enqueue(address, new Operation(Type.WRITE, service, characteristic, value.clone()));
    }

    /**
     * Turns notifications on and writes the characteristic's client configuration descriptor.
     */
    public void setupNotification(String address, UUID service, UUID characteristic) {
        enqueue(address, new Operation(Type.NOTIFY, service, characteristic, null));
    }

    /**
     * Disconnects the device and leaves it alone until unignore.
     */
    public void ignore(String address) {
        run(() -> {
            // Added before disconnecting, so the reconnect attempted after the disconnect callback
            // is skipped by connect.
            ignored.add(address);
            disconnect(address);
        });
    }

    public void unignore(String address) {
        run(() -> {
            ignored.remove(address);
            refreshConnections();
        });
    }

    /**
     * Bonds the device again if it lost its bond, and connects it anew.
     */
    public void refreshBond(String address) {
        run(() -> {
            if (adapter == null) {
                return;
            }
            BluetoothDevice device = adapter.getRemoteDevice(address);
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                // connects on ACTION_BOND_STATE_CHANGED
                device.createBond();
            }
            // A device whose link is not up is removed and closed at once by disconnect, so the
            // check below then reconnects it straight away.
            if (devices.containsKey(address)) {
                // a device whose link is up reconnects in onConnectionStateChange
                disconnect(address);
            }
            if (!devices.containsKey(address)) {
                refreshConnections();
            }
        });
    }

    public void close() {
        // Gatts are closed without disconnect callbacks; queued operations are dropped without an
        // onError, and late callbacks find no record in the cleared map.
        run(() -> {
            if (closed) {
                return;
            }
            closed = true;
            if (adapter != null) {
                context.unregisterReceiver(receiver);
            }
            for (Device device : devices.values()) {
                device.gatt.close();
            }
            devices.clear();
        });
    }

    /**
     * Runs inline when already on the main looper, so a call made from a listener takes effect
     * before it returns; otherwise it is posted and runs in posting order.
     */
    private void run(Runnable runnable) {
        if (Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void connect(BluetoothDevice device) {
        String address = device.getAddress();
        if (ignored.contains(address)) {
            return;
        }
        Device connected = devices.get(address);
        if (connected != null) {
            // A device still connecting gets no callback; it will report onDeviceConnected when
            // discovery succeeds.
            if (connected.ready) {
                listeners.notifyAll(l -> l.onDeviceAlreadyConnected(address));
            }
            return;
        }
        // autoConnect: the link comes up whenever the device is in range
        BluetoothGatt gatt = device.connectGatt(context, true, gattCallback, BluetoothDevice.TRANSPORT_LE);
        devices.put(address, new Device(address, gatt));
    }

    private void disconnect(String address) {
        Device device = devices.get(address);
        if (device == null) {
            return;
        }
        // Without a link no state callback follows, so the record is removed and closed here;
        // onDeviceDisconnected is not reported, just as for a link that never came up.
        if (device.linkUp) {
            // reported in onConnectionStateChange
            device.gatt.disconnect();
        } else {
            devices.remove(address);
            device.gatt.close();
            failOperations(device);
        }
    }

    private void enqueue(String address, Operation operation) {
        run(() -> {
            Device device = devices.get(address);
            // Only a device with a record can queue; one that is connecting but not ready keeps
            // the operation until discovery succeeds.
            if (device == null) {
                listeners.notifyAll(l -> l.onError(address, ERR_NOT_CONNECTED, "Device not connected"));
                return;
            }
            device.operations.add(operation);
            runNext(device);
        });
    }

    private void runNext(Device device) {
        // Loops so that operations failing to start are reported and the next one is tried at
        // once. Example: queue [read of a missing characteristic, write X] reports
        // onCharacteristicNotFound, then starts the write, makes it current and stops.
        while (device.ready && device.current == null && !device.operations.isEmpty()) {
            Operation operation = device.operations.poll();
            BluetoothGattService service = device.gatt.getService(operation.service);
            BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(operation.characteristic);
            if (characteristic == null) {
                listeners.notifyAll(l -> l.onCharacteristicNotFound(device.address, operation.characteristic));
            } else if (start(device.gatt, characteristic, operation)) {
                device.current = operation;
            } else {
                listeners.notifyAll(l -> l.onError(device.address, ERR_NOT_STARTED, operation.type + " of " + operation.characteristic + " not started"));
            }
        }
    }

    @SuppressWarnings("deprecation")
    private boolean start(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, Operation operation) {
        // Returns whether Android accepted the request; the result itself arrives in a GATT
        // callback that ends in complete.
        switch (operation.type) {
            case READ:
                return gatt.readCharacteristic(characteristic);
            case WRITE:
                if (Build.VERSION.SDK_INT >= 33) {
                    return gatt.writeCharacteristic(characteristic, operation.value,
                            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) == BluetoothStatusCodes.SUCCESS;
                }
                // Before API 33 the bytes travel in the shared characteristic object, set just
                // before the write.
                characteristic.setValue(operation.value);
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                return gatt.writeCharacteristic(characteristic);
            default:
                // NOTIFY needs both the local enable and the descriptor write; its completion
                // comes through onDescriptorWrite.
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)) {
                    return false;
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    return gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothStatusCodes.SUCCESS;
                }
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                return gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Ends the current operation of the gatt's device: reports it when status is GATT_SUCCESS (as
     * a read of value, a write of the bytes asked for, or a subscription), else reports an error,
     * and starts the next one.
     */
    private void complete(BluetoothGatt gatt, int status, byte[] value) {
        Device device = deviceOf(gatt);
        // A null device means a callback from a gatt no longer in the map; a null current means no
        // operation is in flight, e.g. after failOperations cleared it.
        if (device == null || device.current == null) {
            return;
        }
        Operation operation = device.current;
        device.current = null;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            listeners.notifyAll(l -> l.onError(device.address, status, operation.type + " of " + operation.characteristic + " failed"));
        } else if (operation.type == Type.READ) {
            listeners.notifyAll(l -> l.onCharacteristicRead(device.address, operation.characteristic, value));
        } else if (operation.type == Type.WRITE) {
            // Reports the cloned bytes that were asked for, not bytes read back from the device.
            listeners.notifyAll(l -> l.onCharacteristicWrite(device.address, operation.characteristic, operation.value));
        } else {
            listeners.notifyAll(l -> l.onNotificationSubscribed(device.address, operation.characteristic));
        }
        runNext(device);
    }

    private Device deviceOf(BluetoothGatt gatt) {
        Device device = devices.get(gatt.getDevice().getAddress());
        // Identity check: after a reconnect the map holds a new gatt, so callbacks still arriving
        // for the closed one are ignored.
        return device != null && device.gatt == gatt ? device : null;
    }

    /**
     * The GATT status is not looked at; only the new state decides the path.
     */
    private void onConnectionStateChange(BluetoothGatt gatt, int newState) {
        Device device = deviceOf(gatt);
        if (device == null) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            device.linkUp = true;
            listeners.notifyAll(l -> l.onDeviceStartConnecting(device.address));
            if (!gatt.discoverServices()) {
                // The disconnect callback that follows removes the record and fails any queued
                // operations.
                gatt.disconnect();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Removed before failOperations runs, so a listener that enqueues from an onError gets
            // ERR_NOT_CONNECTED instead of queuing on a dead record.
            devices.remove(device.address);
            gatt.close();
            failOperations(device);
            if (!device.linkUp) {
                // never connected: refreshConnections tries again
                return;
            }
            listeners.notifyAll(l -> l.onDeviceDisconnected(device.address));
            // A new gatt is opened because this one is closed; ignored addresses are still skipped
            // inside connect.
            if (!closed && gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED && adapter.isEnabled()) {
                connect(gatt.getDevice());
            }
        }
    }

    private void failOperations(Device device) {
        // Fails the in-flight operation first, then the queued ones in order; both are cleared
        // before any listener is called.
        Queue<Operation> failed = new ArrayDeque<>();
        if (device.current != null) {
            failed.add(device.current);
        }
        failed.addAll(device.operations);
        device.current = null;
        device.operations.clear();
        for (Operation operation : failed) {
            listeners.notifyAll(l -> l.onError(device.address, ERR_NOT_CONNECTED, operation.type + " of " + operation.characteristic + " not done: device disconnected"));
        }
    }

    private void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Device device = deviceOf(gatt);
        if (device == null) {
            return;
        }
        // ready stays false, so queued operations wait until the disconnect callback fails them.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            listeners.notifyAll(l -> l.onError(device.address, status, "Service discovery failed"));
            gatt.disconnect();
            return;
        }
        device.ready = true;
        // Listeners hear onDeviceConnected before queued operations start; anything they enqueue
        // runs inline here and may start first.
        listeners.notifyAll(l -> l.onDeviceConnected(device.address));
        runNext(device);
    }

    /**
     * Notifications bypass the queue and leave current untouched.
     */
    private void onNotification(BluetoothGatt gatt, UUID characteristic, byte[] value) {
        Device device = deviceOf(gatt);
        if (device != null) {
            listeners.notifyAll(l -> l.onNotificationReceived(device.address, characteristic, value));
        }
    }

    /**
     * Callbacks arrive off the main looper and only post work to it.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handler.post(() -> BluetoothManager.this.onConnectionStateChange(gatt, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            handler.post(() -> BluetoothManager.this.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // Copied before posting so the posted work sees the bytes as they were received.
            byte[] bytes = value == null ? null : value.clone();
            handler.post(() -> complete(gatt, status, bytes));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The older overload forwards the characteristic's value to the newer one, so both
            // paths end in a single posted complete.
            onCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> complete(gatt, status, null));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> complete(gatt, status, null));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            UUID uuid = characteristic.getUuid();
            byte[] bytes = value.clone();
            handler.post(() -> onNotification(gatt, uuid, bytes));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's callback runs on the main looper here, so it touches the devices map
            // directly.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    listeners.notifyAll(BluetoothListener::onBluetoothTurnedOn);
                    refreshConnections();
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // Iterates over a copy because records are removed inside the loop; no
                    // disconnect callbacks are waited for.
                    for (Device device : new ArrayList<>(devices.values())) {
                        devices.remove(device.address);
                        device.gatt.close();
                        failOperations(device);
                        // Matches onConnectionStateChange: only devices whose link was up report a
                        // disconnect.
                        if (device.linkUp) {
                            listeners.notifyAll(l -> l.onDeviceDisconnected(device.address));
                        }
                    }
                    listeners.notifyAll(BluetoothListener::onBluetoothTurnedOff);
                }
            } else if (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR) == BluetoothDevice.BOND_BONDED) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && !closed && adapter.isEnabled()) {
                    connect(device);
                }
            }
        }
    };
}
