/*
 * Presenter contract for the update-success screen, adding the check-for-update button handler.
 */
package solvibex.com.tapmanager.main.components.update.success

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class UpdateSuccessPresenter: BaseMvpPresenter<UpdateSuccessView>() {
    abstract fun onCheckForUpdateClicked()
}
