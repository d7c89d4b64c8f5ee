/*
 * Contract for a presenter that attaches to a view, detaches from it and reports whether a view is
 * attached.
 */
package solvibex.com.tapmanager.main.mvp.presenters

import solvibex.com.tapmanager.main.mvp.views.MvpView

/**
 * Interface for Presenters to implement
 */
interface MvpPresenter <View : MvpView> {

    fun attachView(view: View)

    fun detachView()

    fun isViewAttached(): Boolean
}
