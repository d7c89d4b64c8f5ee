/*
 * Adds settings-reading and layout-reading steps to the presenter contract for SettingsMvpView.
 */
package solvibex.com.tapmanager.main.components.settings

import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter

abstract class SettingsPresenter : MvpPresenter<SettingsMvpView> {
    abstract fun readSettings()
    abstract fun readLayout()
}
