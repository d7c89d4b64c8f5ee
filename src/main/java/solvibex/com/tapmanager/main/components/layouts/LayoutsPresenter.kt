/*
 * Declares the presenter contract for the layouts screen: the two row-click handlers the view
 * calls.
 */
package solvibex.com.tapmanager.main.components.layouts

import solvibex.com.tapmanager.main.mvp.presenters.BaseMvpPresenter

abstract class LayoutsPresenter: BaseMvpPresenter<LayoutsView>() {
    abstract fun onDefaultLayoutClicked()
    abstract fun onCustomLayoutClicked()
}
