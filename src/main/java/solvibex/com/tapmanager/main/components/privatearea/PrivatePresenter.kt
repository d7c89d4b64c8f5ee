package solvibex.com.tapmanager.main.components.privatearea

import android.view.View
import solvibex.com.tapmanager.db.PrivateMapDb
import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class PrivatePresenter : BaseMvpPresenter<PrivateView>() {
    abstract fun onViewGlossaryClicked(map: PrivateMapDb)
    abstract fun numOfMaps(): Int
    /**
     * The result comes through a callback, with the map's status on the connected TAP (1 active,
     * 0 otherwise).
     */
    abstract fun getMapByPosition(position: Int, callback: (map: PrivateMapDb, isAcitveOnTap: Int) -> Unit)
    abstract fun onItemClicked(clickedView: View, map: PrivateMapDb)
    abstract fun onNoInternetClick()
}
