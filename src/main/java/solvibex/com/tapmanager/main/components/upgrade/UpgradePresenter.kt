/*
 * Declares the two user actions the update screen forwards: starting an update and rechecking.
 */
package solvibex.com.tapmanager.main.components.upgrade

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class UpgradePresenter : BaseMvpPresenter<UpgradeMvpView>() {

    abstract fun onUpdateClick()

    abstract fun onCheckForUpdatesClick()
}
