/*
 * Opens KeyboardSettingsActivity the way the keyboard does, from the settings button of its input
 * view, and checks it against the keyboard-mode counts in MainPresenterImpl.knownLetters. The
 * activity is built from the exact intent the service started, so its target is checked as well.
 * The reset button takes two presses: the first only turns its label into a confirmation, and the
 * second clears the counts.
 */
package solvibex.com.tapmanager.main.components.keyboardsettings

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.keyboard.TapInputMethodService
import solvibex.com.tapmanager.main.components.main.MainPresenterImpl

@RunWith(RobolectricTestRunner::class)
class KeyboardSettingsActivityTest {

    @Test
    fun showsTheStoredProgressAndResetsItOnTheSecondPress() {
        // the keyboard has counted 15 presses of t; its settings button opens the screen
        val keyboard = Robolectric.buildService(TapInputMethodService::class.java).create().get()
        // Fifteen presses of t, so T's bar should read 50 and the count 15.
        repeat(15) { MainPresenterImpl.knownLetters.addLearning('t', false) }
        keyboard.onCreateInputView().findViewById<View>(R.id.settingsButton).performClick()
        val intent = shadowOf(keyboard).nextStartedActivity

        val activity = Robolectric.buildActivity(KeyboardSettingsActivity::class.java, intent).setup().get()
        val letters = activity.findViewById<LinearLayout>(R.id.letter_progress_layout)
        // Rows start at A, so a letter's row index is its distance from 'A'; T, for example, is
        // child 19.
        fun progress(letter: Char) = letters.getChildAt(letter - 'A').findViewById<ProgressBar>(R.id.progress_bar).progress
        assertEquals(KeyboardSettingsActivity::class.java.name, intent.component!!.className)
        val reset = activity.findViewById<Button>(R.id.resetProgressButton)
        assertEquals("15", activity.findViewById<TextView>(R.id.letters_count).text)
        // A is a vowel and starts learnt at 100; B has no presses.
        assertEquals(listOf(50, 100, 0), listOf(progress('T'), progress('A'), progress('B')))

        reset.performClick()
        assertEquals(activity.getString(R.string.are_you_sure), reset.text)
        // The first press only asks for confirmation, so T keeps its 50.
        assertEquals(50, progress('T'))

        reset.performClick()
        assertEquals(activity.getString(R.string.reset_progress), reset.text)
        assertEquals("0", activity.findViewById<TextView>(R.id.letters_count).text)
        // vowels count as learnt from the start, a reset included
        assertEquals(listOf(0, 100), listOf(progress('T'), progress('A')))
        // The reset reaches the shared store, not only the screen.
        assertEquals(0, MainPresenterImpl.knownLetters.getKeyPresses(false))
    }
}
