/*
 * Base for classes that obtain a presenter through an androidx LoaderManager. loadPresenter
 * registers callbacks under the given loader id. The Lazy loader is only requested when the
 * LoaderManager must create a loader for that id. Each delivered presenter is forwarded to the
 * abstract onPresenterLoaded.
 */
package solvibex.com.tapmanager.main.mvp.loaders

import android.os.Bundle

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import dagger.Lazy

import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter
import solvibex.com.tapmanager.main.mvp.views.MvpView

abstract class PresenterLoaderManager <View : MvpView, Presenter : MvpPresenter<in View>> (
        private val loaderManager: LoaderManager,
        private val mvpPresenterLoaderId: Int,
        private val lazyMvpPresenterLoader: Lazy<Loader<Presenter>>
) {

    fun loadPresenter() {
        // initLoader reuses an existing loader with this id, so a restarted screen gets the same
        // presenter. Reset is left to the loader's own onReset.
        loaderManager.initLoader(mvpPresenterLoaderId, null, object : LoaderManager.LoaderCallbacks<Presenter> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Presenter> = lazyMvpPresenterLoader.get()
            override fun onLoadFinished(loader: Loader<Presenter>, data: Presenter) = onPresenterLoaded(data)
            override fun onLoaderReset(loader: Loader<Presenter>) {}
        })
    }

    abstract fun onPresenterLoaded(presenter: Presenter)
}
