/*
 * Defines the layouts view contract: the args carried into the screen, the two render callbacks
 * the presenter calls, and the Bundle keys shared by the fragment's companion and the presenter.
 */
package solvibex.com.tapmanager.main.components.layouts

import solvibex.com.tapmanager.main.mvp.views.FragmentMvpView

abstract class LayoutsView: FragmentMvpView<LayoutsView, LayoutsPresenter>() {

    data class LayoutsViewArgs(val tapIdentifier: String, val layout: String, val layoutActive: Boolean)

    abstract fun onLayoutRead(layoutName: String)
    abstract fun onLayoutStatus(active: Boolean)

    companion object {
        const val VIEW_TAG = "LayoutsView"
        const val ARG_TAP_IDENTIFIER = "tapIdentifier"
        const val ARG_LAYOUT = "layout"
        const val ARG_LAYOUT_ACTIVE = "layoutActive"
    }
}
