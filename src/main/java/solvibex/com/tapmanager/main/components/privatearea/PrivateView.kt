/*
 * Defines what the private-maps presenter can ask of its fragment: a view tag, a uid argument key,
 * a refresh hook and one method each for loading, error, list, empty and offline states.
 */
package solvibex.com.tapmanager.main.components.privatearea

import solvibex.com.tapmanager.main.Dialogable
import solvibex.com.tapmanager.main.mvp.Toastable
import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class PrivateView : FragmentMvpView<PrivateView, PrivatePresenter>(), Toastable, Dialogable {
    companion object {
        const val VIEW_TAG = "PrivateFragment"
        const val ARG_UID = "uid"
    }

    abstract fun notifyDataSetChanged()

    abstract fun showLoading()

    abstract fun showError()

    abstract fun showList()

    abstract fun showNoMaps()

    abstract fun showNoInternet()
}
