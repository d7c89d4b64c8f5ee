/*
 * Preference-screen fragment base that gets its presenter from an injected Loader through the
 * fragment's LoaderManager. Members are injected in onAttach, and onCreate registers the loader
 * under getLoaderId. Each delivery assigns presenter and calls onPresenterLoaded. If the host
 * activity is missing in onCreate, nothing is registered, presenter stays uninitialized and
 * onPresenterLoaded never runs.
 */
package solvibex.com.tapmanager.main.mvp.views

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.preference.PreferenceFragmentCompat
import com.orhanobut.logger.Logger
import dagger.Lazy
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter

abstract class PreferenceFragmentCompatMvpView<View : MvpView, Presenter : MvpPresenter<in View>> : PreferenceFragmentCompat(), MvpView {

    @Inject
    lateinit var lazyLoader: Lazy<Loader<Presenter>>

    protected lateinit var presenter: Presenter

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity
        // Returning here logs under TAG and leaves no loader registered for this fragment.
        if (activity == null) {
            Log.e(TAG, "onCreate activity is null")
            return
        }
        // The fragment's own LoaderManager is used, so the loader lives as long as this fragment.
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
                // Unlike FragmentMvpView there is no equality check, so a presenter delivered
                // again runs onPresenterLoaded again.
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

        private const val TAG = "PFCView"
    }
}
