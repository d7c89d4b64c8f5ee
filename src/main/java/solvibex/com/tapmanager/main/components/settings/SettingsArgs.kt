/*
 * Groups the settings bytes, layout name, and the hardware and firmware version strings.
 */
package solvibex.com.tapmanager.main.components.settings

data class SettingsArgs (
    val settingsData: ByteArray,
    val layoutName: String,
    val hwVer: String,
    val fwVer: String,
)
