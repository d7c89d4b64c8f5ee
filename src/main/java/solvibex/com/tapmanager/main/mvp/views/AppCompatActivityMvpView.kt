/*
 * Base activity that gets its presenter from an injected Loader through LoaderManager, so the
 * presenter can outlive one activity instance. onCreate injects members first and then registers
 * the loader under the subclass's getLoaderId. When the loader delivers, the presenter field is
 * set and onPresenterLoaded runs, so subclasses must not touch presenter before that callback.
 */
package solvibex.com.tapmanager.main.mvp.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.orhanobut.logger.Logger
import dagger.Lazy
import dagger.android.AndroidInjection
import javax.inject.Inject
import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter

abstract class AppCompatActivityMvpView<View : MvpView, Presenter : MvpPresenter<in View>> : AppCompatActivity(), MvpView {

    @Inject
    lateinit var lazyLoader: Lazy<Loader<Presenter>>

    protected lateinit var presenter: Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so lazyLoader is set before initLoader can ask for it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val loaderManager = LoaderManager.getInstance(this)
        initLoader(loaderManager)
    }

    private fun initLoader(loaderManager: LoaderManager) {
        loaderManager.initLoader(getLoaderId(), null, object : LoaderManager.LoaderCallbacks<Presenter> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Presenter> {
                // Reached only when the LoaderManager holds no loader for this id; Lazy defers
                // building it until then.
                return lazyLoader.get()
            }

            override fun onLoadFinished(loader: Loader<Presenter>, data: Presenter) {
                presenter = data
                onPresenterLoaded()
            }

            override fun onLoaderReset(loader: Loader<Presenter>) {
            }
        })
    }

    override fun log(message: String) {
        Logger.d(message)
    }

    override fun logError(message: String) {
        Logger.e(message)
    }

    abstract fun getLoaderId(): Int

    abstract fun onPresenterLoaded()

    companion object {

        private val TAG = AppCompatActivityMvpView::class.java.simpleName.substring(0, 23)
    }
}
