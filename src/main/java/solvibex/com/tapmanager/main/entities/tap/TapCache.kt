/*
 * Gathers readings for each device (connection status, name, battery, settings, serial, versions
 * and layout data) into one mutable record per MAC address, and builds a full Tap once enough of
 * them have arrived. Every callback except onLayoutReset goes through updateCache, which fetches
 * or creates the record, copies over only the non-null arguments and stores it back. isCached
 * decides, from the parsed firmware version, which fields must be present. get builds a Tap only
 * after that check passes, and for older firmware it first fills in fixed layout values.
 */
package solvibex.com.tapmanager.main.entities.tap

import com.solvibex.sdk.internal.settings.SettingsPacket

import solvibex.com.tapmanager.dfu.DfuVersion

class TapCache {

    companion object {
        /**
         * Compared against DfuVersion.semVerToInt(firmwareVer). Below LAYOUTS_SUPPORT_FW_VER no
         * layout data is required; below LAYOUTS_ACTIVE_SUPPORT_FW_VER layoutActive is not
         * required.
         */
        const val LAYOUTS_SUPPORT_FW_VER = 10500
        const val LAYOUTS_SUPPORT_FW_VER_DEV = 10420
        const val LAYOUTS_ACTIVE_SUPPORT_FW_VER = 10519
        /**
         * Marker that only onLayoutReset writes. updateCache refuses to store it, and both
         * has(Layout) and isCached treat it as a missing layout.
         */
        const val LAYOUTS_EMPTY_VALUE = "**EmPtY**"
    }

    /**
     * Each field except macAddress starts as null, meaning it has not been read yet.
     */
    private data class TapCh(
            val macAddress: String,
            var name: String? = null,
            var battery: Int? = null,
            var settingsPacket: SettingsPacket? = null,
            var status: Tap.Status? = null,
            var serialNumber: String? = null,
            var hardwareVer: String? = null,
            var firmwareVer: String? = null,
            var bootloaderVer: String? = null,
            var layout: String? = null,
            var layoutId: String? = null,
            var layoutVersion: Int? = null,
            var mapStoreVersion: Int? = null,
            var layoutActive: Boolean? = null
    )

    enum class DataKey {
        Connected,
        Name,
        Battery,
        Settings,
        Serial,
        Hardware,
        Firmware,
        Layout,
        LayoutActive,
        Bootloader
    }

    /**
     * Keyed by macAddress. Records enter the map only through saveToCache.
     */
    private val tapChs = hashMapOf<String, TapCh>()

    fun onTapConnected(tapIdentifier: String) {
        updateCache(tapIdentifier, status = Tap.Status.Connected)
    }

    fun onTapDisconnected(tapIdentifier: String) {
        updateCache(tapIdentifier, status = Tap.Status.Disconnected)
    }

    fun onNameRead(tapIdentifier: String, name: String) {
        updateCache(tapIdentifier, name = name)
    }

    fun onNameWrite(tapIdentifier: String, name: String) {
        updateCache(tapIdentifier, name = name)
    }

    fun onBatteryRead(tapIdentifier: String, battery: Int) {
        updateCache(tapIdentifier, battery = battery)
    }

    fun onSettingsRead(tapIdentifier: String, settingsPacket: SettingsPacket) {
        updateCache(tapIdentifier, settingsPacket = settingsPacket)
    }

    fun onSerialNumberRead(tapIdentifier: String, serialNumber: String) {
        updateCache(tapIdentifier, serialNumber = serialNumber)
    }

    fun onHardwareVerRead(tapIdentifier: String, hardwareVer: String) {
        updateCache(tapIdentifier, hardwareVer = hardwareVer)
    }

    fun onFirmwareVerRead(tapIdentifier: String, firmwareVer: String) {
        updateCache(tapIdentifier, firmwareVer = firmwareVer)
    }

    fun onBootloaderVerRead(tapIdentifier: String, bootloaderVer: String) {
        updateCache(tapIdentifier, bootloaderVer = bootloaderVer)
    }

    /**
     * Writes the record directly because updateCache would skip the marker value.
     */
    fun onLayoutReset(tapIdentifier: String) {
        val tapCh = getFromCache(tapIdentifier)

        tapCh.layout = LAYOUTS_EMPTY_VALUE
        saveToCache(tapCh)
    }

    /**
     * Each of these calls fetches and stores the same record, so the result is the same as one
     * combined call. A layoutName equal to the marker leaves the old layout in place.
     */
    fun onLayoutRead(tapIdentifier: String, layoutName: String, layoutId: String, layoutVersion: Int, mapStoreVersion: Int) {
        updateCache(tapIdentifier, layout = layoutName)
        updateCache(tapIdentifier, layoutId = layoutId)
        updateCache(tapIdentifier, layoutVersion = layoutVersion)
        updateCache(tapIdentifier, mapStoreVersion = mapStoreVersion)
    }

    fun onLayoutActiveRead(tapIdentifier: String, active: Boolean) {
        updateCache(tapIdentifier, layoutActive = active)
    }

    /**
     * Only maxVersion is kept, and it overwrites the layoutVersion set by onLayoutRead; minVersion
     * is not stored.
     */
    fun onLayoutCompatibilityRead(tapIdentifier: String, minVersion: Int, maxVersion: Int) {
        updateCache(tapIdentifier, layoutVersion = maxVersion)
    }

    /**
     * The record returned by getFromCache is the instance held in the map, so the fallback values
     * written below stay in the cache. For example, firmware parsing to 10510 keeps its layout
     * fields but has layoutActive set to false.
     */
    fun get(macAddress: String): Tap? {
        if (!isCached(macAddress)) {
            return null
        }

        val tapCh = getFromCache(macAddress)

        // Gives pre-layout firmware fixed values, so the non-null assertions in the Tap
        // constructor below have something to read even though isCached never required these
        // fields.
        if (DfuVersion.semVerToInt(tapCh.firmwareVer!!) < LAYOUTS_SUPPORT_FW_VER) {
            tapCh.layout = ""
            tapCh.layoutId = ""
            tapCh.layoutVersion = 0
            tapCh.mapStoreVersion = 0
        }

        if (DfuVersion.semVerToInt(tapCh.firmwareVer!!) < LAYOUTS_ACTIVE_SUPPORT_FW_VER) {
            tapCh.layoutActive = false
        }

        return Tap(
            tapCh.macAddress,
            tapCh.status!!,
            tapCh.name!!,
            tapCh.battery!!,
            tapCh.settingsPacket!!,
            tapCh.serialNumber!!,
            tapCh.hardwareVer!!,
            tapCh.firmwareVer!!,
            tapCh.bootloaderVer!!,
            tapCh.layout!!,
            tapCh.layoutId!!,
            tapCh.layoutVersion!!,
            tapCh.mapStoreVersion!!,
            tapCh.layoutActive!!
        )
    }

    /**
     * An unknown MAC gets a fresh record that is not saved, so every key returns false.
     */
    fun has(macAddress: String, dataKey: DataKey): Boolean {
        val tapCh = getFromCache(macAddress)

        when (dataKey) {
            DataKey.Connected -> if (tapCh.status != null) {
                return true
            }
            DataKey.Name -> if (tapCh.name != null) {
                return true
            }
            DataKey.Battery -> if (tapCh.battery != null) {
                return true
            }
            DataKey.Settings -> if (tapCh.settingsPacket != null) {
                return true
            }
            DataKey.Serial -> if (tapCh.serialNumber != null) {
                return true
            }
            DataKey.Hardware -> if (tapCh.hardwareVer != null) {
                return true
            }
            DataKey.Firmware -> if (tapCh.firmwareVer != null) {
                return true
            }
            DataKey.Bootloader -> if (tapCh.bootloaderVer != null) {
                return true
            }
            // A reset layout counts as absent here, even though the field itself is not null.
            DataKey.Layout -> if (tapCh.layout != null && tapCh.layout != LAYOUTS_EMPTY_VALUE) {
                return true
            }
            DataKey.LayoutActive -> if (tapCh.layoutActive != null) {
                return true
            }
        }

        return false
    }

    /**
     * Only reads the cache; an unknown MAC does not create an entry.
     */
    fun isCached(macAddress: String): Boolean {
        val tapCt = getFromCache(macAddress)
        return isCached(tapCt)
    }

    fun clear() {
        tapChs.clear()
    }

    /**
     * Removing a MAC that is not present leaves the map unchanged.
     */
    fun clear(macAddress: String) {
        tapChs.remove(macAddress)
    }

    // Which fields must be present depends on the firmware's layout support.
    private fun isCached(tapCt: TapCh): Boolean {
        // A null firmwareVer makes the elvis operator return false right away. A parse result of
        // -1 is also treated as not cached.
        val ver = DfuVersion.semVerToInt(tapCt.firmwareVer ?: return false)
        if (ver == -1) {
            return false
        }

        return tapCt.name != null &&
                tapCt.battery != null &&
                tapCt.settingsPacket != null &&
                tapCt.serialNumber != null &&
                tapCt.hardwareVer != null &&
                tapCt.firmwareVer != null &&
                tapCt.bootloaderVer != null &&
                tapCt.status != null && {
                    // Branch order matters because the version test comes before the layout test.
                    // Version 10400 passes whatever the layout holds. Version 10510 needs a real
                    // layout (not null and not the marker). Version 10600 needs that layout plus a
                    // non-null layoutActive.
                    when {
                        ver < LAYOUTS_SUPPORT_FW_VER -> true
                        tapCt.layout == null || tapCt.layout == LAYOUTS_EMPTY_VALUE -> false
                        ver < LAYOUTS_ACTIVE_SUPPORT_FW_VER -> true
                        else -> tapCt.layoutActive != null
                    }
                }.invoke()
    }

    /**
     * A null argument means "leave unchanged", so no field can be reset to null through this
     * method.
     */
    private fun updateCache(
            macAddress:String,
            status: Tap.Status? = null,
            name: String? = null,
            battery: Int? = null,
            settingsPacket: SettingsPacket? = null,
            serialNumber: String? = null,
            hardwareVer: String? = null,
            firmwareVer: String? = null,
            bootloaderVer: String? = null,
            layout: String? = null,
            layoutId: String? = null,
            layoutVersion: Int? = null,
            mapStoreVersion: Int? = null,
            layoutActive: Boolean? = null): TapCh {
        val tapct = getFromCache(macAddress)

        status?.let { tapct.status = status }
        name?.let { tapct.name = name }
        battery?.let { tapct.battery = battery }
        settingsPacket?.let { tapct.settingsPacket = settingsPacket }
        serialNumber?.let { tapct.serialNumber = serialNumber }
        hardwareVer?.let { tapct.hardwareVer = hardwareVer }
        firmwareVer?.let { tapct.firmwareVer = firmwareVer }
        bootloaderVer?.let { tapct.bootloaderVer = bootloaderVer }
        // Keeps the reset marker out of the cache through this path, so only onLayoutReset can set
        // it.
        if (layout != null && layout != LAYOUTS_EMPTY_VALUE) {
            tapct.layout = layout
        }
        layoutId?.let { tapct.layoutId = layoutId }
        layoutVersion?.let { tapct.layoutVersion = layoutVersion }
        mapStoreVersion?.let { tapct.mapStoreVersion = mapStoreVersion }
        layoutActive?.let { tapct.layoutActive = layoutActive }

        saveToCache(tapct)

        return tapct
    }

    private fun getFromCache(macAddress: String): TapCh {
        // Returns the stored instance, or a new record that has not been saved. Changes to the
        // stored instance take effect in the map even before saveToCache is called.
        return tapChs[macAddress] ?: TapCh(macAddress)
    }

    private fun saveToCache(tapCh: TapCh) {
        // Replaces any record that already has the same macAddress.
        tapChs[tapCh.macAddress] = tapCh
    }

}
