/*
 * Loader that hands out one presenter and keeps it across loader restarts. The first load gets the
 * presenter from the dagger Lazy and caches it. Later starts redeliver that cached instance.
 */
package solvibex.com.tapmanager.main.mvp.loaders

import android.content.Context

import androidx.loader.content.Loader

import dagger.Lazy

import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter
import solvibex.com.tapmanager.main.mvp.views.MvpView

class PresenterLoader <View, Presenter> constructor(
        context: Context,
        private val lazyPresenter: Lazy<Presenter>
) : Loader<Presenter>(context) where View : MvpView, Presenter : MvpPresenter<in View> {

    private var presenter: Presenter? = null

    override fun onStartLoading() {
        // With a cached presenter the result is delivered again. Otherwise forceLoad leads to
        // onForceLoad, which fills the cache.
        presenter?.let { deliverResult(it) } ?: forceLoad()
    }

    override fun onForceLoad() {
        lazyPresenter.get().also {
            presenter = it
            deliverResult(it)
        }
    }

    override fun onReset() {
        // The view is detached before the reference is dropped, so the presenter's detach hooks
        // still run.
        presenter?.detachView()
        presenter = null
    }
}
