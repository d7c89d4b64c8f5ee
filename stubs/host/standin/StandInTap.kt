// Stand-in for the Tap wearable keyboard (the BLE device itself), played through Robolectric's Bluetooth shadows.
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Intent
import java.io.ByteArrayOutputStream
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A tap with the given name, versions, battery, serial and bootloader version (null: no bootloader
 * characteristic). bond() pairs it with the phone; it is in range from then on, so the SDK connects
 * it. Its GATT server answers the reads, keeps the settings written, takes the input mode, acts on
 * tap requests and runs the mapping protocol (upload, read back, layout status, compatibility).
 * Nothing it sends reaches the SDK before the main looper runs.
 */
class StandInTap(
    val address: String = "C0:FF:EE:00:00:01",
    name: String = "Stand-in Tap",
    fwVer: String = "2.6.0",
    hwVer: String = "2.0.0",
    battery: Int = 80,
    serial: String = "SN-0001",
    bootloaderVer: String? = "3",
) {
    /** The settings value (6 bytes, see SettingsPacket): the last written, at first these. */
    var settings: ByteArray
        get() = settingsChar.value
        set(value) { settingsChar.value = value }

    var battery: Int
        get() = batteryChar.value[0].toInt()
        set(value) { batteryChar.value = byteArrayOf(value.toByte()) }

    /** The last input mode written (TapInputMode byte), -1 before any. */
    var inputMode = -1
        private set
    var shift = 0
        private set
    var switch = 0
        private set

    /** The layout installed by the last upload, null before any. */
    var mapping: ByteArray? = null
        private set
    var layoutId = ""
        private set
    var layoutName = ""
        private set
    var layoutVersion = 0
        private set
    var mapStoreVersion = 0
        private set
    var layoutActive = false
        private set

    val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    private val gapService = service(GENERIC_ACCESS, read(DEVICE_NAME, name))
    private val batteryChar = read(BATTERY_LEVEL, "").apply { value = byteArrayOf(battery.toByte()) }
    private val settingsChar = characteristic(SETTINGS, PROPERTY_READ or PROPERTY_WRITE).apply {
        // sensitivities and double tap timeout 6, sleep after 2 minutes
        value = byteArrayOf(0, 0, 6, 6, 6, 2)
    }
    private val tapData = notifying(TAP_DATA)
    private val shiftSwitch = notifying(SHIFT_SWITCH)
    private val mappingTx = notifying(MAPPING_TX)
    private val services = listOf(
        gapService,
        service(BATTERY, batteryChar),
        service(DEVICE_INFORMATION, *listOfNotNull(read(SERIAL_NUMBER, serial), read(FIRMWARE_REVISION, fwVer),
            read(HARDWARE_REVISION, hwVer), bootloaderVer?.let { read(SOFTWARE_REVISION, it) }).toTypedArray()),
        service(TAP, settingsChar, tapData, shiftSwitch, mappingTx,
            characteristic(TAP_MODE, PROPERTY_WRITE), characteristic(TAP_REQUEST, PROPERTY_WRITE),
            characteristic(MAPPING_RX, PROPERTY_WRITE), characteristic(HAPTIC, PROPERTY_WRITE)),
    )
    private val links = mutableListOf<Link>()
    private var inRange = true
    private val refused = mutableSetOf<Int>()

    private var received = ByteArrayOutputStream()
    private var pending = Layout()
    private var readingLayout = false

    private class Layout(var id: String = "", var name: String = "", var version: Int = 0, var mapStoreVersion: Int = 0)

    init {
        shadowOf(device).setGattConnectionInterceptor { gatt -> accept(gatt) }
    }

    /** Pairs the tap: Bluetooth on, the tap bonded, ACTION_BOND_STATE_CHANGED sent. */
    fun bond() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(adapter.bondedDevices.orEmpty() + device)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
    }

    /** Goes out of range: every link drops. */
    fun disconnect() {
        inRange = false
        connected().forEach { shadowOf(it.gatt).notifyDisconnection(address) }
    }

    /** Comes back in range: the phone's pending connection comes up. */
    fun connect() {
        inRange = true
        links.lastOrNull { !shadowOf(it.gatt).isClosed }?.let { shadowOf(it.gatt).notifyConnection(address) }
    }

    /**
     * The fingers tap the combination (thumb 1 ... pinky 16) repeat times: sent to the app in a
     * mode with bit 0 set; 7 toggles shift (a double tap locks it), 28 toggles switch.
     */
    fun tap(combination: Int, repeat: Int = 1) {
        if (inputMode and 0x01 != 0) {
            notify(tapData, byteArrayOf(combination.toByte(), repeat.toByte()))
        }
        when (combination) {
            7 -> sendShiftSwitch(if (repeat == 2) 2 else if (shift == 0) 1 else 0, switch)
            28 -> sendShiftSwitch(shift, 1 - switch)
        }
    }

    /** shift 0 off, 1 on, 2 locked; switch 0 or 1. */
    fun sendShiftSwitch(shift: Int, switch: Int) {
        this.shift = shift
        this.switch = switch
        notify(shiftSwitch, byteArrayOf((shift or (switch shl 2)).toByte()))
    }

    /** The next mapping command with this code (MappingResponsePacket.CMD_*) is answered with status 1. */
    fun refuse(command: Int) {
        refused += command
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        services.forEach { shadow.addDiscoverableService(it) }
        listOf(tapData, shiftSwitch, mappingTx).forEach { shadow.allowCharacteristicNotification(it) }
        val link = Link(gatt, shadow.gattCallback)
        shadow.setGattCallback(link)
        links += link
        if (inRange) shadow.notifyConnection(address)
    }

    private fun connected() = links.filter { shadowOf(it.gatt).isConnected && !shadowOf(it.gatt).isClosed }

    private fun notify(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        // One CCCD value per characteristic is checked for every link, whereas in Bluetooth each
        // connected client keeps its own notification setting.
        if (characteristic.getDescriptor(CCCD).value?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) != true) return
        connected().forEach { it.app.onCharacteristicChanged(it.gatt, characteristic, value) }
    }

    private fun written(uuid: UUID, value: ByteArray) {
        when (uuid) {
            TAP_MODE -> inputMode = value[0].toInt() and 0xFF
            TAP_REQUEST -> tap(value[0].toInt() and 0xFF)
            MAPPING_RX -> mappingCommand(value)
        }
    }

    private fun mappingCommand(frame: ByteArray) {
        val command = frame[0].toInt() and 0xFF
        if (refused.remove(command)) return reply(3, 1)
        when (command) {
            // init [00 00 layoutVersion mapStoreVersion layoutId] or init-layout [00 01]
            0 -> if (frame[1].toInt() == 0) {
                pending = Layout(text(frame, 4), "", frame[2].toInt() and 0xFF, frame[3].toInt() and 0xFF)
                reply(3, 0)
            } else {
                received = ByteArrayOutputStream()
                reply(3, 0)
            }
            // layout properties [01 -- size16 description]
            1 -> { pending.name = text(frame, 4); reply(3, 0) }
            // chunk [04 packetNo payload]
            4 -> { received.write(frame, 2, frame.size - 2); reply(3, 0) }
            5 -> {
                mapping = received.toByteArray()
                layoutId = pending.id; layoutName = pending.name
                layoutVersion = pending.version; mapStoreVersion = pending.mapStoreVersion
                reply(3, 5)
            }
            2 -> if (mapping == null) reply(3, 6) else {
                readingLayout = true
                notify(mappingTx, byteArrayOf(0, 0, layoutVersion.toByte(), mapStoreVersion.toByte()) + field(layoutId))
            }
            3 -> if (readingLayout) {
                val size = mapping!!.size
                notify(mappingTx, byteArrayOf(1, 0, size.toByte(), (size shr 8).toByte()) + field(layoutName))
            }
            6 -> { readingLayout = false; reply(3, 0) }
            8 -> { layoutActive = frame[1].toInt() != 0; reply(3, 0) }
            9 -> reply(3, if (layoutActive) 1 else 0)
            10 -> notify(mappingTx, byteArrayOf(3, 9, MIN_LAYOUT_VERSION, MAX_LAYOUT_VERSION) + ByteArray(16))
            else -> reply(3, 1)
        }
    }

    private fun reply(command: Int, status: Int) = notify(mappingTx, byteArrayOf(command.toByte(), status.toByte()) + ByteArray(18))

    private inner class Link(val gatt: BluetoothGatt, val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
        override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            app.onCharacteristicRead(gatt, c, value, status)
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)
        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            app.onCharacteristicWrite(gatt, c, status)
            written(c.uuid, c.value.clone())
        }
    }

    companion object {
        private const val MIN_LAYOUT_VERSION: Byte = 1
        private const val MAX_LAYOUT_VERSION: Byte = 2

        private fun vendor(n: Int) = UUID.fromString(String.format("C3FF%04X-1D8B-40FD-A56F-C7BD5D0F3370", n))
        private fun standard(n: Int) = UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", n))

        val TAP = vendor(1)
        val SETTINGS = vendor(2)
        val TAP_MODE = vendor(3)
        val TAP_REQUEST = vendor(4)
        val TAP_DATA = vendor(5)
        val SHIFT_SWITCH = vendor(6)
        val MAPPING_RX = vendor(7)
        val MAPPING_TX = vendor(8)
        val HAPTIC = vendor(9)
        val GENERIC_ACCESS = standard(0x1800)
        val DEVICE_NAME = standard(0x2A00)
        val BATTERY = standard(0x180F)
        val BATTERY_LEVEL = standard(0x2A19)
        val DEVICE_INFORMATION = standard(0x180A)
        val SERIAL_NUMBER = standard(0x2A25)
        val FIRMWARE_REVISION = standard(0x2A26)
        val HARDWARE_REVISION = standard(0x2A27)
        val SOFTWARE_REVISION = standard(0x2A28)
        private val CCCD = standard(0x2902)

        private fun characteristic(uuid: UUID, properties: Int) =
            BluetoothGattCharacteristic(uuid, properties, PERMISSION_READ or PERMISSION_WRITE)

        private fun read(uuid: UUID, text: String) = characteristic(uuid, PROPERTY_READ).apply { value = text.toByteArray() }

        private fun notifying(uuid: UUID) = characteristic(uuid, PROPERTY_NOTIFY).apply {
            addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        }

        private fun service(uuid: UUID, vararg characteristics: BluetoothGattCharacteristic) =
            BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { characteristics.forEach { addCharacteristic(it) } }

        private fun text(frame: ByteArray, from: Int) = String(frame, from, 16).trimEnd('\u0000')

        private fun field(text: String) = text.toByteArray().copyOf(16)
    }
}
