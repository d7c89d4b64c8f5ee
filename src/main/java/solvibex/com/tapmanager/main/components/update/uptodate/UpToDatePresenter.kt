/*
 * Presenter contract for the up-to-date screen, with a check-for-update handler.
 */
package solvibex.com.tapmanager.main.components.update.uptodate

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class UpToDatePresenter : BaseMvpPresenter<UpToDateView>() {

    abstract fun onCheckForUpdateClicked()
}
