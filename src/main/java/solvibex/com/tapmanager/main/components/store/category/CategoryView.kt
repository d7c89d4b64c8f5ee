/*
 * Declares the fragment view contract that pairs with CategoryPresenter. A presenter switches it
 * among list, empty, error, no-internet and loading displays, and it also shows toasts and
 * dialogs.
 */
package solvibex.com.tapmanager.main.components.store.category

import solvibex.com.tapmanager.main.Dialogable
import solvibex.com.tapmanager.main.mvp.Toastable
import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class CategoryView : FragmentMvpView<CategoryView, CategoryPresenter>(), Toastable,
    Dialogable {

    companion object {
        const val VIEW_TAG = "StoreCategoryFragment"
        const val ARG_CATEGORY = "category"
    }

    abstract fun notifyDataSetChanged()

    abstract fun showList()

    abstract fun showNoMaps()

    abstract fun showError()

    abstract fun showNoInternet()

    abstract fun showLoading()

}
