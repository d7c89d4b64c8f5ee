package solvibex.com.tapmanager.main.components.privatearea

import android.view.View
import solvibex.com.tapmanager.db.PrivateMapDb
import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class PrivatePresenter : BaseMvpPresenter<PrivateView>() {
    abstract fun onViewGlossaryClicked(map: PrivateMapDb)
    abstract fun numOfMaps(): Int
    /**
     * The result comes through a callback and the map may be null. The position is passed back so
     * the caller can match the result to its row.
     */
    abstract fun getMapByPosition(position: Int, callback: (map: PrivateMapDb?, position: Int) -> Unit)
    abstract fun onItemClicked(clickedView: View, map: PrivateMapDb)
    abstract fun onNoInternetClick()
}
