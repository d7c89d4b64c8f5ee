/*
 * Declares the up-to-date view contract, its version argument key and tag, and the method that
 * displays the version.
 */
package solvibex.com.tapmanager.main.components.update.uptodate

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class UpToDateView : FragmentMvpView<UpToDateView, UpToDatePresenter>() {

    companion object {
        const val ARG_TAP_VERSION = "tapFwVer"
        const val VIEW_TAG = "UpToDateView"
    }

    abstract fun showUpToDate(tapSemVer: String)
}
