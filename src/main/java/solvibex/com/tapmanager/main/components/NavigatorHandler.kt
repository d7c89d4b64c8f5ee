/*
 * The companion object supplies the settings screen: a SettingsFragment found under the tag
 * SettingsView, or newly created, that carries the settings bytes under the key settings.
 */
package solvibex.com.tapmanager.main.components

import android.os.Bundle
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.main.components.settings.SettingsMvpView
import solvibex.com.tapmanager.main.mvp.views.MvpView

class NavigatorHandler<V: MvpView, A> {
    /**
     * Called as NavigatorHandler.getInstance(bytes, fragmentManager).
     */
    companion object : WithPreferenceFragmentCompatInstance<SettingsMvpView, ByteArray>() {
        private const val VIEW_TAG = "SettingsView"
        private const val ARG_SETTINGS = "settings"

        override fun getViewTag() = VIEW_TAG

        override fun getNewInstance() = SettingsFragment()

        override fun generateBundle(data: ByteArray) = Bundle().apply {
            putByteArray(ARG_SETTINGS, data)
        }
    }
}
