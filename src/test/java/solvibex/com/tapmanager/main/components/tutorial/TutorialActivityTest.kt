package solvibex.com.tapmanager.main.components.tutorial

import android.content.DialogInterface
import android.content.Intent
import android.media.SoundPool
import android.os.Looper
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solvibex.sdk.mode.TapInputMode
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.keyboard.InputMethodChangeReceiver
import solvibex.com.tapmanager.main.components.tutorial.fragments.IntroScreenFragment1
import solvibex.com.tapmanager.main.components.update.UpdateActivity
import standin.LambdaFunctions
import standin.StandInTap
import unnamed.IntroScreenFragment19

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    /**
     * Holds the firmware catalogue; JUnit deletes the folder after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A getter, so each read fetches the application's default preferences.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // no firmware newer than the tap's: the first run's update check finds it up to date
        File(folder.root, LambdaFunctions.CATALOGUE).writeText("[]")
        System.setProperty(LambdaFunctions.FIRMWARE_DIR_PROPERTY, folder.root.path)
    }

    /**
     * The program's first run up to the tutorial MainActivity opens: with a tap, the update
     * screen first (up to date, left with back) and then MainActivity again; without one, the
     * How-to item, which the pending tutorial replaces. MainActivity is paused behind the tutorial.
     */
    private fun startTutorial(tap: StandInTap?): TutorialActivity {
        // firstRun sends MainActivity down the first-run path that leads to the tutorial.
        AppStart.reset(tap, firstRun = true)
        val main = AppStart.startMain()
        if (tap != null) {
            // With a tap, MainActivity first starts UpdateActivity. It is built from that intent,
            // run until firstRunReached is stored, then left with back.
            Robolectric.buildActivity(UpdateActivity::class.java, AppStart.next(main)).setup()
                .also { AppStart.idleUntil { prefs.getBoolean("firstRunReached", false) } }.get().onBackPressed()
            // Pausing and resuming MainActivity lets it continue the first run once the update
            // screen has closed.
            AppStart.mainController.pause().resume()
        } else {
            // Without a tap, choosing How-to is what starts the pending tutorial.
            main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_how_to
        }
        // Waits until MainActivity has started another activity; that intent then builds the
        // tutorial.
        AppStart.idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val intent = AppStart.next(main)
        // MainActivity is paused, as it is behind the tutorial.
        AppStart.mainController.pause()
        // The controller is kept so tests can take the tutorial through its lifecycle.
        controller = Robolectric.buildActivity(TutorialActivity::class.java, intent).setup()
        return controller.get().also { AppStart.idle() }
    }

    /**
     * Set only by startTutorial; reading it earlier throws.
     */
    private lateinit var controller: ActivityController<TutorialActivity>

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Jumps without animation, then lets 100 ms pass so the page's fragment exists under the
     * ViewPager2 tag f plus its index.
     */
    private fun TutorialActivity.showPage(index: Int): ViewPager2 =
        findViewById<ViewPager2>(R.id.pager).apply { setCurrentItem(index, false); idleFor(100) }

    /**
     * Reads the activity's private SoundPool field named sounds by reflection and shadows it to
     * see which raw resources were played.
     */
    private fun TutorialActivity.sounds() = shadowOf(ReflectionHelpers.getField<SoundPool>(this, "sounds"))

    /**
     * The message of the latest dialog; the !! fails if it has none.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text

    @Test
    fun startsAtPageOneInFullHidModeAndTheLeftHandIsWrittenToTheTap() {
        val tap = StandInTap()
        val tutorial = startTutorial(tap)
        val pager = tutorial.findViewById<ViewPager2>(R.id.pager)

        assertEquals(0, pager.currentItem)
        assertTrue(tutorial.supportFragmentManager.findFragmentByTag("f0") is IntroScreenFragment1)
        // The tap's input mode must equal the first byte of the full-HID controller mode.
        assertEquals(TapInputMode.controllerWithFullHID().bytes[0].toInt(), tap.inputMode)

        tutorial.findViewById<View>(R.id.left_hand).performClick()
        AppStart.idle()

        assertTrue(prefs.getBoolean("leftHanded", false))
        // The packet's low first-byte bit must match the stored leftHanded preference.
        assertEquals(1, tap.settings[0].toInt() and 1)
    }

    @Test
    fun aDrillPageTakesItsCombinationAndShakesOnAnotherAndTheTapLeavingClosesTheTutorial() {
        val tap = StandInTap()
        val tutorial = startTutorial(tap)
        val pager = tutorial.showPage(6) // page 7: the thumb

        // tap(2) is not the page's combination: the wrong sound plays and the pager stays on index
        // 6.
        tap.tap(2)
        AppStart.idle()
        // The 400 ms lets delayed feedback run before the sounds and the page are checked.
        idleFor(400)
        assertTrue(tutorial.sounds().wasResourcePlayed(R.raw.tapwrong))
        assertFalse(tutorial.sounds().wasResourcePlayed(R.raw.tapcorrect))
        assertEquals(6, pager.currentItem)

        // tap(1) matches: the correct sound plays and the pager moves to index 7.
        tap.tap(1)
        AppStart.idle()
        idleFor(400)
        assertTrue(tutorial.sounds().wasResourcePlayed(R.raw.tapcorrect))
        assertEquals(7, pager.currentItem)

        tap.disconnect()
        AppStart.idle()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun aTutorialLeftAndReturnedToListensToTheTapOnce() {
        val tap = StandInTap()
        val tutorial = startTutorial(tap)
        // A snapshot of the registered tap listeners before leaving and returning.
        val listeners = AppStart.listeners("tapListeners")
        // A full stop and start must not change the listeners; equality with the snapshot checks
        // it.
        controller.pause().stop().start().resume()
        AppStart.idle()
        assertEquals(listeners, AppStart.listeners("tapListeners"))
        val pager = tutorial.showPage(6) // page 7: the thumb

        tap.tap(1)
        AppStart.idle()
        idleFor(400)
        assertEquals(7, pager.currentItem)
        // One tap moves exactly one page, and no wrong sound plays.
        assertFalse(tutorial.sounds().wasResourcePlayed(R.raw.tapwrong))
    }

    /**
     * On the scratchpad (page 20), the first challenge typed with one wrong letter: the first tap
     * starts the clock, a tick now and one a second, and the typing takes 3 s.
     */
    private fun TutorialActivity.finishAChallenge(tap: StandInTap): IntroScreenFragment19 {
        // Index 19 is page 20, the scratchpad.
        showPage(19)
        val page = supportFragmentManager.findFragmentByTag("f19") as IntroScreenFragment19
        val challenge = page.binding!!.challenge
        challenge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idleFor(10)
        tap.tap(6)
        AppStart.idle()
        // The first level-1 challenge with its first u replaced by x, giving one wrong letter.
        val typed = resources.getStringArray(R.array.level1)[0].replaceFirst('u', 'x')
        // The virtual keyboard map turns each character into the key events a keyboard would send.
        val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
        typed.forEachIndexed { i, c ->
            keys.getEvents(charArrayOf(c)).forEach { challenge.dispatchKeyEvent(it) }
            // After the fifth character, 3 s pass; this sets how long the typing took.
            if (i == 4) idleFor(3000)
        }
        // A final 10 ms lets the score be computed after the last key.
        idleFor(10)
        return page
    }

    @Test
    fun aChallengeTypedWithOneWrongLetterScoresItsAccuracyAndWordsPerMinuteAndTheNextFollows() {
        val tap = StandInTap()
        val tutorial = startTutorial(tap)
        val page = tutorial.finishAChallenge(tap)
        assertTrue(prefs.getBoolean("shownTutorial", false)) // reaching the scratchpad completes the tutorial
        val challenge = page.binding!!.challenge
        val text = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.level1)[0]

        // 13 of 14 letters right; (14 - 1 uncorrected) / 5 words in 4 ticks of a second
        val minutes = 4 / 60.0
        val wpm = (text.length / 5f / minutes - 1 / 5f / minutes).toFloat().toInt()
        assertEquals("92%", page.binding!!.scoreCardAccuracy.text.toString())
        assertEquals(wpm.toString(), page.binding!!.scoreCardWpm.text.toString())
        // That WPM also becomes the stored record, and the challenge counter reaches 1.
        assertEquals(wpm, prefs.getInt("CurrentWpmRecord", 0))
        assertEquals(1, prefs.getInt("ChallengesCurrentNumber", 0))

        // the score stays up for 5 s, then the next challenge is set
        val until = System.currentTimeMillis() + 7000
        // Polls in 100 ms steps, for up to 7 s of real time, until the next challenge text is set.
        while (challenge.challengeText == null && System.currentTimeMillis() < until) AppStart.idle(100)
        assertEquals(RuntimeEnvironment.getApplication().resources.getStringArray(R.array.level1)[1], challenge.challengeText)
    }

    @Test
    fun closingTheTutorialWhileTheScoreShowsRunsOn() {
        val tap = StandInTap()
        val tutorial = startTutorial(tap)
        tutorial.finishAChallenge(tap)
        val errors = mutableListOf<Throwable>()
        // The thread's handler is kept for restoring. Meanwhile, uncaught errors from delayed work
        // are collected instead of thrown.
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> errors += e }

        tutorial.onBackPressed()
        assertTrue(tutorial.isFinishing)
        // Destroyed while the 5 s score delay is still pending.
        controller.pause().stop().destroy()
        AppStart.idle(6000) // past the 5 s that the score shows
        Thread.currentThread().uncaughtExceptionHandler = handler

        // No error may come from the pending work, and no InputMethodChangeReceiver may stay
        // registered.
        assertEquals(emptyList<Throwable>(), errors)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.none { it.broadcastReceiver is InputMethodChangeReceiver })
    }

    @Test
    fun pageTwentyTwoSeesTheKeyboardSelectedWhenTheInputMethodChangeNamesTheApp() {
        val tutorial = startTutorial(StandInTap())
        val app = tutorial.packageName
        // The app's keyboard service is enabled while another input method stays the default. Page
        // 22 should then show enabling as done and still offer selection.
        shadowOf(tutorial.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(app, "$app.keyboard.TapInputMethodService", "Tap", null)))
        Settings.Secure.putString(tutorial.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime")
        tutorial.showPage(22)
        val page = tutorial.supportFragmentManager.findFragmentByTag("f22")!!.requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.enable_btn_done).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.select_btn).visibility)

        page.findViewById<View>(R.id.select_btn).performClick()
        // The broadcast names the app's service as the new input method, as the system does after
        // a selection.
        tutorial.sendBroadcast(Intent(Intent.ACTION_INPUT_METHOD_CHANGED).putExtra("input_method_id", "$app/.keyboard.TapInputMethodService"))
        AppStart.idle()

        assertTrue(prefs.getBoolean("keyboardSelected", false))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.select_btn_done).visibility)
        page.findViewById<View>(R.id.exit_btn).performClick()
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun aMouseOnlyTapGetsTheMouseOnlyDialogWhoseChangeModeLeavesMouseOnly() {
        // The test later expects the 4 bit of the first byte to be cleared.
        val tap = StandInTap().apply { settings = byteArrayOf(4, 0, 6, 6, 6, 2) }
        val tutorial = startTutorial(tap)

        assertEquals(tutorial.getString(R.string.tutorial_mouseonly_message_firsttime), dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle()

        assertTrue(prefs.getBoolean("mouseAndKeyboard", false))
        assertFalse(prefs.getBoolean("mouseOnly", true))
        assertEquals(0, tap.settings[0].toInt() and 4)
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun withNoTapConnectedTheDisconnectedDialogFinishesTheTutorial() {
        // With no tap, the How-to path starts the tutorial, which shows the disconnected dialog.
        val tutorial = startTutorial(null)

        assertEquals(tutorial.getString(R.string.tutorial_tap_disconnected_message), dialogMessage())
        // The dialog cannot be cancelled, so its positive button is the only way out, and it
        // finishes the tutorial.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertTrue(tutorial.isFinishing)
    }
}
