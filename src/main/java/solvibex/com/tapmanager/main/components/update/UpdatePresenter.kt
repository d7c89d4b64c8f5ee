/*
 * Declares the abstract update presenter, which UpdateActivity calls for back presses and reads
 * for the strap battery level.
 */
package solvibex.com.tapmanager.main.components.update

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class UpdatePresenter: BaseMvpPresenter<UpdateView>() {
    abstract fun onUpdateClick()
    abstract fun onCheckForUpdatesClick()
    abstract fun getStrapPower(): Int
    abstract fun onBackPressed()
}
