/*
 * Base fragment that gets its presenter through a loader and logs MVP messages through Android
 * Log. Subclasses call loadPresenter, which on first use builds the loader manager from their
 * getLoaderId and getLazyLoader. When the loader delivers, presenter is assigned and then the
 * onPresenterLoaded hook runs.
 */
package solvibex.com.tapmanager.main

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import dagger.Lazy
import solvibex.com.tapmanager.main.mvp.loaders.PresenterLoaderManager
import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter
import solvibex.com.tapmanager.main.mvp.views.MvpView

/**
 * Abstract class to aide in constructing views that have presenters.
 *
 */
abstract class FragmentV4MvpView<View: MvpView, Presenter: MvpPresenter<in View>> : Fragment(), MvpView
{
    /**
     * The presenter.
     */
    protected lateinit var presenter: Presenter

    /**
     * Loader that delivers the loaded presenter to this view.
     */
    private val presenterLoaderManager by lazy { object: PresenterLoaderManager<View, Presenter>(LoaderManager.getInstance(this@FragmentV4MvpView), getLoaderId(), getLazyLoader())
    {
        @Suppress("UNCHECKED_CAST")
        override fun onPresenterLoaded(presenter: Presenter)
        {
            // Assigned before the hook runs so subclasses can use presenter inside
            // onPresenterLoaded; presenter is lateinit, so reading it before delivery throws.
            this@FragmentV4MvpView.presenter = presenter as Presenter
            onPresenterLoaded()
        }
    } }

    override fun log(message: String)
    {
        Log.i(TAG, message)
    }

    override fun logError(message: String)
    {
        Log.e(TAG, message)
    }

    // The loader manager is created lazily on the first call here, so getLoaderId and
    // getLazyLoader must already work when a subclass calls this.
    protected fun loadPresenter()
    {
        presenterLoaderManager.loadPresenter()
    }

    open fun onPresenterLoaded() { }

    /**
     * @return Lazy presenter loader.
     */
    abstract fun getLazyLoader(): Lazy<Loader<Presenter>>

    /**
     * @return The loader id.
     */
    abstract fun getLoaderId(): Int

    companion object
    {
        private const val TAG = "FragmentV4MvpView"
    }
}
