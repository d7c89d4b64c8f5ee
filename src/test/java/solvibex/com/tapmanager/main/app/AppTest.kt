/*
 * Checks that App.dialog shows an AlertDialog holding the given message once MainActivity is
 * running.
 */
package solvibex.com.tapmanager.main.app

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import solvibex.com.tapmanager.AppStart

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun theAppsDialogShowsOnTheActivityInFront() {
        AppStart.reset()
        // reset clears the start state, and startMain brings MainActivity to the front, where the
        // dialog is expected to appear.
        AppStart.startMain()

        (RuntimeEnvironment.getApplication() as App).dialog("Hello")

        // Robolectric's latest dialog is the one App.dialog just opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Hello", dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }
}
