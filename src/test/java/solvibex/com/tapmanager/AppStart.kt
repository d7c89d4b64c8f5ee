package solvibex.com.tapmanager

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.components.login.LoginActivity
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.main.components.splash.SplashActivity
import solvibex.com.tapmanager.viewmodels.DataHolder
import standin.StandInTap

/**
 * The program's start for tests that run under the real App (the manifest's application):
 * call reset() in @Before, then start() or startMain().
 */
object AppStart {

    /**
     * Clears the per-process stand-ins (signed-in user, database), DataHolder and the earlier
     * tests' EventBus subscribers, and marks the first run and the tutorial as done (firstRun =
     * true leaves them pending). With a tap, the stand-in tap is bonded, so the App's SDK connects it.
     */
    fun reset(tap: StandInTap? = null, firstRun: Boolean = false) {
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.toList()
            .filter { it !== (RuntimeEnvironment.getApplication() as App).presenter }.forEach { bus.unregister(it) }
        FirebaseAuth.getInstance().signOut()
        FirebaseDatabase.reset()
        DataHolder.uid = ""
        DataHolder.username = ""
        if (!firstRun) PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("firstRunReached", true).putBoolean("shownTutorial", true).commit()
        tap?.bond()
        idle()
    }

    /** Signs a local "password" user in, as the sign-in stand-in does. */
    fun signIn(emailVerified: Boolean = true) =
        FirebaseAuth.getInstance().signInLocalUser("user@example.com", "Local User", emailVerified)

    /** Runs the main looper, waiting [ms] of real time first for timer threads that post to it. */
    fun idle(ms: Long = 50) {
        repeat(4) {
            Thread.sleep(ms / 4)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Runs the main looper until [done], for at most 5 s of real time. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) idle(20)
    }

    /** Starts SplashActivity and then the LoginActivity it starts. */
    fun start(): LoginActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return Robolectric.buildActivity(LoginActivity::class.java, next(splash)).setup().get().also { idle() }
    }

    /**
     * A signed-in start: the MainActivity that LoginActivity starts, once its presenter's first
     * navigation (from a timer) has shown a screen or started an activity.
     */
    fun startMain(): MainActivity {
        signIn()
        mainController = Robolectric.buildActivity(MainActivity::class.java, next(start())).setup()
        val main = mainController.get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.contentFrame) != null ||
                shadowOf(main).peekNextStartedActivity() != null }
        return main
    }

    /** The controller of the MainActivity startMain() started last, for its lifecycle steps. */
    lateinit var mainController: ActivityController<MainActivity>
        private set

    /** The intent the activity started last. */
    fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** How many listeners the App's SDK holds in [field]: "tapListeners" or "tapInternalListeners". */
    fun listeners(field: String): Int {
        val sdk = (RuntimeEnvironment.getApplication() as App).getRepository()!!.TapSdk()
        return ReflectionHelpers.getField<List<*>>(ReflectionHelpers.getField<Any>(sdk, field), "listeners").size
    }
}
