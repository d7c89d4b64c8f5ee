/*
 * Application object that builds the dependency graph, injects itself and acts as the view for the
 * app presenter, so that the presenter's output becomes log lines, toasts or dialogs. In onCreate
 * the logger is set up first, then injection fills the presenter, then attachView starts the
 * presenter's work. A lifecycle callback keeps a reference to whichever activity is currently
 * resumed, so that dialogs have a window to attach to. getRepository gives other code the
 * presenter's repository once attachment has finished.
 */
package solvibex.com.tapmanager.main.app

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import solvibex.com.tapmanager.di.components.AppComponent
import solvibex.com.tapmanager.di.components.DaggerAppComponent
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.mvp.views.AppView

class App : AppView(), HasAndroidInjector {

    companion object {
        const val TAG = "AppView"
        const val FIRMWARE_ENVIRONMENT = 1
        var isAppVisible = false
    }

    /**
     * Built on first access, which is the inject call in onCreate; the graph receives this
     * application through the builder.
     */
    private val appComponent: AppComponent by lazy {
        DaggerAppComponent.builder()
                .application(this)
                .build()
    }

    @Inject
    lateinit var activityInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenter: AppPresenter

    /**
     * Set to true only after attachView has returned. Reading the lateinit presenter before
     * injection would throw UninitializedPropertyAccessException, so getRepository checks this
     * flag and returns null instead.
     */
    var presenterAttached = false

    // A dialog needs an activity's window and theme, which the application context lacks.
    private var resumedActivity: Activity? = null


    override fun onCreate() {
        super.onCreate()

        val formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .tag("TapManager")
                .methodCount(4)
                .build()

        // The adapter must be added before attachView, because attachView already logs through
        // this view.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

        // Must run before presenter.attachView, because presenter is a lateinit field that this
        // call fills.
        appComponent.inject(this)
        presenter.attachView(this)
        presenterAttached = true
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumedActivity = activity }
            // Identity check: the reference is cleared only when the activity that pauses is the
            // one recorded, so a pause from any other activity leaves it in place.
            override fun onActivityPaused(activity: Activity) { if (resumedActivity === activity) resumedActivity = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        log("Density: ${resources.displayMetrics.density}, dpi: ${resources.displayMetrics.densityDpi}")
    }

    /**
     * Only the activity injector is returned here; fragmentInjector is not used by this method.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return activityInjector
    }

    override fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Shown on the resumed activity; with none, the text is shown as a toast.
     */
    override fun dialog(text: String) {
        // The OK listener is empty, so tapping the button only closes the dialog, which is
        // AlertDialog's default behaviour for a button click.
        AlertDialog.Builder(resumedActivity ?: return toast(text))
                .setMessage(text)
                .setPositiveButton("OK") { dialog, which -> }
                .show()
    }

    override fun log(message: String) {
        Logger.d(message)
    }

    override fun logError(message: String) {
        Logger.e(message)
    }

    /**
     * Returns null until onCreate has attached the presenter.
     */
    fun getRepository(): TapRepository? {
        return if (presenterAttached) presenter.getRepository() else null
    }
}
