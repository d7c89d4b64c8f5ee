/*
 * Drives TapInputMethodService under Robolectric as the input-method host would. The test creates
 * the service, opens a session that carries key events, and uses an EditText in a plain activity
 * whose input connection receives the typed text. startInput must run before any view lookup,
 * because it captures the keyboard window's decor view that find and keys search. Letter counts
 * are read from MainPresenterImpl.knownLetters, the store the tests expect the keyboard's presses
 * to reach.
 */
package solvibex.com.tapmanager.keyboard

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.main.MainPresenterImpl
import standin.StandInTap

// the tap is a hardware keyboard
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "keysexposed-qwerty")
class TapInputMethodServiceTest {

    private val service = Robolectric.buildService(TapInputMethodService::class.java).create().get()
    private val field = EditText(Robolectric.buildActivity(Activity::class.java).setup().get())
    /**
     * Hardware key presses reach the input method through this session.
     */
    private val session = service.onCreateInputMethodSessionInterface()
    private lateinit var view: View

    /** As the input-method host does: input starts on the field's connection and the keyboard is shown. */
    private fun startInput() {
        val info = EditorInfo()
        val im = service.onCreateInputMethodInterface() as InputMethod
        // the window token the system would give the keyboard's window
        Class.forName("android.inputmethodservice.SoftInputWindow").getDeclaredMethod("setToken", android.os.IBinder::class.java)
            .apply { isAccessible = true }.invoke(service.window, android.os.Binder())
        // The connection comes from the field itself, so committed text ends up in field.text.
        im.startInput(field.onCreateInputConnection(info), info)
        im.showSoftInput(InputMethod.SHOW_EXPLICIT, null)
        // Runs the work queued by starting input and showing, so the window exists before its
        // decor view is read.
        idle()
        view = service.window.window!!.decorView
    }

    /**
     * Sends only key-down events; meta carries shift, which produces the capital H.
     */
    private fun press(keyCode: Int, meta: Int = 0) =
        session.dispatchKeyEvent(0, KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta), null)

    private fun idle() {
        // The sleep gives work posted from other threads time to arrive before the main looper
        // runs everything that is due.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> find(id: Int): T = view.findViewById(id)

    /**
     * Lists the keys of the top and middle rows in layout order, so keys()[0] is the top row's
     * first key.
     */
    private fun keys(): List<View> = listOf(find<LinearLayout>(R.id.topLine), find<LinearLayout>(R.id.middleLine))
        .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) } }

    /**
     * first throws if no key shows that label.
     */
    private fun key(label: String) = keys().first { it.findViewById<TextView>(R.id.key_label).text == label }

    @Test
    fun tappedKeysAreTypedIntoTheFieldAndCountTowardsTheirLetters() {
        startInput()
        press(KeyEvent.KEYCODE_H, KeyEvent.META_SHIFT_ON)
        press(KeyEvent.KEYCODE_I)
        press(KeyEvent.KEYCODE_SPACE)
        press(KeyEvent.KEYCODE_X)
        press(KeyEvent.KEYCODE_DEL)
        idle()
        // The sequence H, i, space, x, delete leaves "Hi ", because delete removes the x.
        assertEquals("Hi ", field.text.toString())
        // the letters only: space and delete are no letters
        assertEquals(3, MainPresenterImpl.knownLetters.getKeyPresses(false))
        // Three presses counted (h, i and the deleted x), and one press of h gives 100/30
        // truncated, which is 3.
        assertEquals(3, MainPresenterImpl.knownLetters.getProgressPercent('h', false))
    }

    @Test
    fun thirtyPressesLearnALetterAndTheCelebrationPlaysThenResets() {
        startInput()
        repeat(15) { press(KeyEvent.KEYCODE_T) }
        press(KeyEvent.KEYCODE_SPACE)
        idle()
        // Fifteen of the thirty presses needed to learn t put its bar at 50, and the celebration
        // stays hidden.
        assertEquals(50, key("t").findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertEquals(View.INVISIBLE, find<View>(R.id.left_stars).visibility)

        repeat(15) { press(KeyEvent.KEYCODE_T) }
        // The thirtieth press learns t, which shows the letter in upper case along with the stars
        // and a fully opaque congratulations view.
        assertTrue(MainPresenterImpl.knownLetters.letterKnown('t', false))
        assertEquals("T", find<TextView>(R.id.learned_letter_text).text)
        assertEquals(View.VISIBLE, find<View>(R.id.left_stars).visibility)
        assertEquals(1.0f, find<View>(R.id.congratulations_container).alpha)

        // the circle closes in, then half a second later the views are put back
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val deadline = System.currentTimeMillis() + 5000
        // Polls until the reset hides the stars, bounded by five seconds of wall time, so a reset
        // that never comes fails the assertions instead of hanging the test.
        while (find<View>(R.id.left_stars).visibility != View.INVISIBLE && System.currentTimeMillis() < deadline) idle()
        assertEquals(View.INVISIBLE, find<View>(R.id.blue_circle).visibility)
        assertEquals(0.0f, find<View>(R.id.congratulations_container).alpha)
    }

    @Test
    fun theTapsConnectionAndShiftSwitchStateReachTheKeyboard() {
        startInput()
        val banner = find<TextView>(R.id.error_banner_keyboard)
        // With no tap bonded, the banner shows no_tap_connected.
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(service.getString(R.string.no_tap_connected), banner.text)

        val tap = StandInTap()
        // Bonding hides the banner; the test gives two idle rounds for the change to reach it.
        tap.bond()
        idle()
        idle()
        assertEquals(View.GONE, banner.visibility)

        // With (1, 0) the first key reads "T" in upper case; with (0, 1) the top row turns into
        // the digits 1 to 0.
        tap.sendShiftSwitch(1, 0)
        idle()
        idle()
        assertEquals("T", keys()[0].findViewById<TextView>(R.id.key_label).text)
        tap.sendShiftSwitch(0, 1)
        idle()
        idle()
        assertEquals(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"),
            keys().map { it.findViewById<TextView>(R.id.key_label).text.toString() })
    }

    @Test
    fun aDestroyedKeyboardStopsListeningToTheTap() {
        // The registry is read before a second service is created and destroyed; equal lists mean
        // destroy removed whatever create added.
        val listeners = AppStart.listeners("tapListeners")
        Robolectric.buildService(TapInputMethodService::class.java).create().destroy()
        assertEquals(listeners, AppStart.listeners("tapListeners"))
    }
}
