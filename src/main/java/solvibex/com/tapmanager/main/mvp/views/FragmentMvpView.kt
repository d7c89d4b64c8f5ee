/*
 * Base fragment that gets its presenter from an injected Loader through LoaderManager. Members are
 * injected in onAttach, and the loader is registered in onViewCreated under getLoaderId. The
 * isRestoredFromBackground flag separates a fresh fragment from one whose view was rebuilt after
 * onDestroyView without a new onCreate. In the rebuilt case registration is skipped and the kept
 * presenter stays. onPresenterLoaded runs only when a presenter different from the current one
 * arrives.
 */
package solvibex.com.tapmanager.main.mvp.views

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.orhanobut.logger.Logger
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter

abstract class FragmentMvpView<View : MvpView, Presenter : MvpPresenter<in View>> : Fragment(), MvpView {

    @Inject
    lateinit var lazyLoader: Lazy<Loader<Presenter>>

    protected lateinit var presenter: Presenter
    private var isRestoredFromBackground: Boolean = false


    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRestoredFromBackground = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isRestoredFromBackground = true
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // False on first creation. True when only the view was torn down, in which case the loader
        // is already registered and presenter is still assigned.
        if (!isRestoredFromBackground) {
            val loaderManager = LoaderManager.getInstance(this)
            initLoader(loaderManager)
        }
    }

    protected fun isPresenterInitialized(): Boolean {
        return ::presenter.isInitialized
    }

    private fun initLoader(loaderManager: LoaderManager) {
        loaderManager.initLoader(getLoaderId(), null, object : LoaderManager.LoaderCallbacks<Presenter> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<Presenter> {
                return lazyLoader.get()
            }

            override fun onLoadFinished(loader: Loader<Presenter>, data: Presenter) {
                // A loader can deliver the same presenter again, for example after the view is
                // recreated. Equality with the current presenter skips a second setup.
                if (isPresenterInitialized() && presenter == data) {
                    log("onLoadFinished - presenter already exists, skipping onPresenterLoaded")
                    return
                }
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
}
