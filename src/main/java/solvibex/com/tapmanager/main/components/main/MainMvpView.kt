/*
 * Declares the abstract view contract for the main screen and ties it to MainPresenter through
 * AppCompatActivityMvpView's type parameters. A concrete activity implements screen navigation,
 * drawer and action bar control, update snackbars, the tap status row and dialogs. It also
 * implements the login, email and file chooser hand-offs, and exposes login state through
 * isLoggedIn.
 */
package solvibex.com.tapmanager.main.components.main

import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.mvp.views.AppCompatActivityMvpView

abstract class MainMvpView : AppCompatActivityMvpView<MainMvpView, MainPresenter>() {
    abstract fun navigateToStoreScreen()

    abstract fun navigateToAppsScreen()

    abstract fun navigateToPrivateScreen()

    abstract fun navigateToSettingsScreen(tap: Tap)

    abstract fun navigateToLayoutsScreen(tap: Tap)

    abstract fun navigateToHowToScreen()

    /**
     * dfuName is nullable, so implementations must handle an upgrade request that has none.
     */
    abstract fun navigateToUpgradeScreen(connectedTapAddress: String, dfuName: String?)

    abstract fun navigateToVideoScreen(uriPath: String)

    abstract fun navigateToNoTapConnected()

    abstract fun navigateToConnectingScreen()

    abstract fun navigateToDefaultScreen()

    abstract fun navigateToTutorialScreen(connectedTapAddress: String, tutorialType: Int)

    abstract fun showToast(message: String)

    abstract fun toast(text: String)

    abstract fun openEmail(subject: String, text: String)

    abstract fun startUserLogin(forStore: Boolean)

    abstract fun lockDrawer()

    abstract fun unlockDrawer()

    abstract fun closeDrawer()

    abstract fun userLogout()

    abstract fun isLoggedIn(): Boolean

    abstract fun exitApp()

    abstract fun browseLayoutFile()

    abstract fun killUnusedDialogs()

    abstract fun setActionBarTitle(title: String)

    abstract fun showActionBarHamburgerButton()

    abstract fun showActionBarBackButton()

    abstract fun showUpdateAvailableSnackbar()

    abstract fun dismissUpdateAvailableSnackbar()

    abstract fun showUpdateInProgressSnackbar()

    abstract fun dismissUpdateInProgressSnackbar()

    abstract fun showTapStatusRow(tap: Tap)

    abstract fun clearTapStatusRow()

    abstract fun showPleaseChargeDialog()

    abstract fun removeAllSelectedStates()

    /**
     * These request codes for sign-in, store sign-in and the file chooser hold distinct values, so
     * each returned result can be matched to the request that started it.
     */
    companion object {
        const val RC_SIGN_IN = 345
        const val RC_SIGN_IN_STORE = 346
        const val RC_FILE_CHOOSER = 223
    }
}
