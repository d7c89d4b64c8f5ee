/*
 * Declares the presenter contract for a store category list: a count and a per-position lookup
 * feed the list, and click handlers take user actions.
 */
package solvibex.com.tapmanager.main.components.store.category

import android.view.View
import solvibex.com.tapmanager.db.MapDb
import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class CategoryPresenter: BaseMvpPresenter<CategoryView>() {

    /**
     * The map arrives through a callback instead of a return value, so an implementation can
     * answer after an asynchronous load.
     */
    abstract fun getMapByPosition(position: Int, callback: (MapDb,Int) -> (Unit))

    abstract fun numOfMaps(): Int

    abstract fun onItemClicked(clickedView: View, map: MapDb)

    abstract fun onViewGlossaryClicked(map: MapDb)

    abstract fun onNoInternetClick()

}
