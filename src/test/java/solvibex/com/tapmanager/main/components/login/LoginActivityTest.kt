/*
 * Resets AppStart, starts the app at the login activity and follows sign-in through
 * SignInStandInActivity. The first test hands that activity's result back and expects MainActivity
 * next, with DataHolder holding the signed-in user's uid and the name Local User. The second test
 * signs in an unverified user before start, which brings up a dialog. Its negative button signs
 * out and finishes the login activity without starting anything.
 */
package solvibex.com.tapmanager.main.components.login

import android.content.Intent
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.firebase.ui.auth.SignInStandInActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.viewmodels.DataHolder

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun setUp() = AppStart.reset()

    @Test
    fun signingInThroughTheStandInStartsMainActivityWithTheUid() {
        val login = AppStart.start()
        // The login activity is expected to start sign-in for a result, with
        // SignInStandInActivity's action.
        val signIn = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals(SignInStandInActivity.ACTION, signIn.action)

        val standIn = Robolectric.buildActivity(SignInStandInActivity::class.java, Intent(signIn)).setup().get()
        standIn.signInButton.performClick()
        // Passes the result code and data back under the original intent, as the framework would.
        shadowOf(login).receiveResult(signIn, shadowOf(standIn).resultCode, shadowOf(standIn).resultIntent)

        val main = AppStart.next(login)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(FirebaseAuth.getInstance().currentUser!!.uid, DataHolder.uid)
        assertEquals("Local User", DataHolder.username)
    }

    @Test
    fun anUnverifiedPasswordUserGetsTheDialogAndExitSignsOutAndFinishes() {
        AppStart.signIn(emailVerified = false)
        val login = AppStart.start()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button is the exit choice.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle()

        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        // The uid stays empty after exit.
        assertEquals("", DataHolder.uid)
    }
}
