/*
 * Defines the settings screen's view contract. The presenter passes the parsed settings packet to
 * onSettingsRead, then calls a disable method for each feature the device's versions do not
 * support. The companion keys name the fragment argument entries the presenter reads.
 */
package solvibex.com.tapmanager.main.components.settings

import com.solvibex.sdk.internal.settings.SettingsPacket
import solvibex.com.tapmanager.main.mvp.views.PreferenceFragmentCompatMvpView

abstract class SettingsMvpView : PreferenceFragmentCompatMvpView<SettingsMvpView, SettingsPresenter>() {

    companion object {
        const val VIEW_TAG = "SettingsView"

        const val ARG_SETTINGS = "settings"
        const val ARG_LAYOUT = "layout"
        const val ARG_HW_VER = "hwVer"
        const val ARG_FW_VER = "fwVer"
    }

    abstract fun onSettingsRead(settingsPacket: SettingsPacket)

    abstract fun disableStandby()
    abstract fun disableAirGestures()
    abstract fun disableDeveloper()
    abstract fun disableLayouts()
}
