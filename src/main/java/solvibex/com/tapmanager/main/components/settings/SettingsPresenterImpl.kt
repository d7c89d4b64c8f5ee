/*
 * Fills the settings view from its fragment arguments. readSettings wraps the stored bytes in a
 * SettingsPacket for the view, then disables the standby, air gesture and developer options whose
 * support check fails. readLayout does the same for layouts. Each check reads the firmware and
 * hardware version strings from the arguments and passes them to the SDK's support lookup.
 */
package solvibex.com.tapmanager.main.components.settings

import com.solvibex.sdk.FeatureVersionSupport
import com.solvibex.sdk.internal.FeatureVersionSupportInternal
import com.solvibex.sdk.internal.settings.SettingsPacket

class SettingsPresenterImpl : SettingsPresenter() {

    /**
     * attachView sets this, so calling readSettings or readLayout before attachView throws.
     */
    lateinit var view: SettingsMvpView

    override fun attachView(view: SettingsMvpView) {
        this.view = view
    }

    override fun detachView() {

    }

    override fun isViewAttached(): Boolean {
        return true
    }

    override fun readSettings() {
        // Without arguments, nothing is shown and no option is disabled.
        val args = view.arguments ?: return
        val settingsArray = args.getByteArray(SettingsMvpView.ARG_SETTINGS)
        view.onSettingsRead(SettingsPacket(settingsArray))

        if (!isFeatureSupportedInternal(FeatureVersionSupportInternal.FEATURE_STANDBY)) {
            view.disableStandby()
        }
        if (!isFeatureSupported(FeatureVersionSupport.FEATURE_AIR_GESTURES)) {
            view.disableAirGestures()
        }
        if (!isFeatureSupported(FeatureVersionSupport.FEATURE_DEVELOPER_MODE)) {
            view.disableDeveloper()
        }
    }

    override fun readLayout() {
        if (!isFeatureSupportedInternal(FeatureVersionSupportInternal.FEATURE_LAYOUTS)) {
            view.disableLayouts()
        }
    }

    /**
     * If the arguments or either version string is missing, the feature counts as unsupported, so
     * readLayout disables layouts in that case.
     */
    private fun isFeatureSupportedInternal(feature: Int): Boolean {
        val args = view.arguments ?: return false
        val fwVer = args.getString(SettingsMvpView.ARG_FW_VER) ?: return false
        val hwVer = args.getString(SettingsMvpView.ARG_HW_VER) ?: return false
        return FeatureVersionSupportInternal.isFeatureSupported(hwVer, fwVer, feature)
    }

    /**
     * Does the same lookup as isFeatureSupportedInternal, but against the public
     * FeatureVersionSupport table.
     */
    private fun isFeatureSupported(feature: Int): Boolean {
        val args = view.arguments ?: return false
        val fwVer = args.getString(SettingsMvpView.ARG_FW_VER) ?: return false
        val hwVer = args.getString(SettingsMvpView.ARG_HW_VER) ?: return false
        return FeatureVersionSupport.isFeatureSupported(hwVer, fwVer, feature)
    }
}
