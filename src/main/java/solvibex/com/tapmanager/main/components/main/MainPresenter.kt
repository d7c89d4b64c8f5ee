/*
 * Declares the abstract presenter for the main screen. It receives navigation clicks, the snackbar
 * action, back presses and chosen layout file Uris, and it answers queries for the connected tap,
 * strap power and first-use state.
 */
package solvibex.com.tapmanager.main.components.main

import android.net.Uri
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class MainPresenter : BaseMvpPresenter<MainMvpView>() {
    abstract fun onStoreClick()

    abstract fun onAppsClick()

    abstract fun onPrivateClick()

    abstract fun onSettingsClick()

    abstract fun onHowToClick()

    abstract fun onSupportClick()

    abstract fun onUpdateAvailableSnackbarActionClick()

    abstract fun getStrapPower(): Int

    abstract fun haveShownNewHowTo(): Boolean

    abstract val connectedTap: Tap?

    abstract fun onExitAppConfirmed()

    abstract fun isFirstUse(): Boolean

    abstract fun onBackPressed()

    abstract fun onLayoutFileReceived(layoutFile: Uri)
}
