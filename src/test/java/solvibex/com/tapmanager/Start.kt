package solvibex.com.tapmanager

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.firebase.ui.auth.SignInStandInActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solvibex.com.tapmanager.main.app.App
import standin.StandInTap

/**
 * The program's start in its host (README, "Start"): Robolectric plays the device and App is the
 * application, as the manifest names it. The launcher activity is started as the launcher would,
 * and each activity that comes on screen is printed with its fragments and visible texts.
 * -Dstart.tap=true connects the stand-in tap first; -Dstart.signIn=false stops at the sign-in screen.
 * Surefire leaves it out of the tests; it runs only when named with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as App
        println("App created: ${app.javaClass.name}, Dagger graph injected: ${app.presenter.javaClass.simpleName} attached")
        AppStart.reset(if (System.getProperty("start.tap") == "true") StandInTap() else null)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = open(launch)
        while (true) {
            show(activity)
            val started = shadowOf(activity).nextStartedActivityForResult ?: break
            val next = open(Intent(started.intent))
            if (next is SignInStandInActivity) {
                show(next)
                if (System.getProperty("start.signIn") == "false") break
                next.signInButton.performClick()
                println("-- signed in as ${next.emailField.text}")
                shadowOf(activity).receiveResult(started.intent, shadowOf(next).resultCode, shadowOf(next).resultIntent)
                AppStart.idle()
            } else {
                activity = next
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component?.className
            ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // MainActivity's presenter picks its first screen from a timer.
        return Robolectric.buildActivity(type as Class<Activity>, intent).setup().get().also { AppStart.idle(500) }
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        if (activity is FragmentActivity) activity.supportFragmentManager.fragments.forEach { show(it, "  ") }
        texts(activity.window.decorView).forEach { println("   \"$it\"") }
    }

    private fun show(fragment: Fragment, indent: String) {
        if (!fragment.isVisible) return
        println("$indent- ${fragment.javaClass.simpleName}")
        fragment.childFragmentManager.fragments.forEach { show(it, "$indent  ") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
