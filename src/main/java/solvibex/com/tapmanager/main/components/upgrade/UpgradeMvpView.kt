/*
 * Declares the screen operations the update presenter drives: progress texts and a percentage, one
 * show method per update screen, a no-internet state and refreshing TAP info. The view is bound to
 * UpgradePresenter through FragmentMvpView's type parameters, and ARG_MAC_ADDRESS names an
 * argument key.
 */
package solvibex.com.tapmanager.main.components.upgrade

import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class UpgradeMvpView : FragmentMvpView<UpgradeMvpView, UpgradePresenter>() {

    companion object {
        const val ARG_MAC_ADDRESS = "tapIdentifier"
    }

    abstract fun showCheckingForUpdates()

    abstract fun showDownloadingText()

    abstract fun showPreparingText()

    abstract fun showUpdatingText()

    abstract fun updateUpdateProgress(percent: Int)

    abstract fun hideProgress()

    abstract fun showUpToDate(tapSemVer: String)

    abstract fun showUpdateAvailable(dfuSemVer: String)

    abstract fun showUpdateInProgress(dfuSemVer: String)

    abstract fun showPleaseUpdate(tapSemVer: String)

    abstract fun showUpdateSuccessful(tapSemVer: String)

    abstract fun showNoInternet()

    abstract fun updateInfo(tap: Tap)
}
