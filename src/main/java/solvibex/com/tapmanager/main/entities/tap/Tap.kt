/*
 * Holds one device's state, covering connection, battery, settings, versions and layout, as a
 * serializable data class identified by MAC address.
 */
package solvibex.com.tapmanager.main.entities.tap

import com.solvibex.sdk.internal.settings.SettingsPacket
import java.io.Serializable

data class Tap (

    val macAddress : String,
    var status: Status,
    var name: String,
    var battery: Int,
    var settingsPacket: SettingsPacket,
    var serialNumber: String,
    var hwVer: String,
    var fwVer: String,
    var bootloaderVer: String,
    var layout: String,
    var layoutId: String,
    var layoutVersion: Int,
    var mapStoreVersion: Int,
    var layoutActive: Boolean

) : Serializable {


    /**
     * A Tap equals another Tap or a plain String when the MAC addresses match, and all other
     * fields are ignored. Two Taps with the same MAC but different names are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Tap) {
            return macAddress == other.macAddress
        }
        else if (other is String) {
            return macAddress == other
        }

        return false
    }

    // Equality is by MAC address only, so the hash must be too
    override fun hashCode(): Int {
        return macAddress.hashCode()
    }

    enum class Status {
        Connecting,
        Connected,
        Disconnected
    }
}
