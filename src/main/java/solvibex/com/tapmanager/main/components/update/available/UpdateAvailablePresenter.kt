/*
 * Presenter contract for the update-available screen, adding an update-click handler.
 */
package solvibex.com.tapmanager.main.components.update.available

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class UpdateAvailablePresenter : BaseMvpPresenter<UpdateAvailableView>()
{
    abstract fun onUpdateClick()
}
