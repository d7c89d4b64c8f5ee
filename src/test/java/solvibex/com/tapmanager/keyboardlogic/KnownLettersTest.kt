/*
 * Tests KnownLetters against the real SharedPreferences file "letters". The boolean picks the set:
 * true for the scratch letters, false for the keyboard's. A letter is learnt after thirty presses,
 * and a new instance initialised from the same preferences sees what an earlier instance stored.
 */
package solvibex.com.tapmanager.keyboardlogic

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KnownLettersTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("letters", Context.MODE_PRIVATE)

    @Test
    fun scratchLetterIsLearntAfterThirtyPressesAndStaysLearnt() {
        val letters = KnownLetters()
        letters.init(prefs, true)
        assertFalse(letters.isInitiated(true))

        // 'B' and 'b' count as the same letter, while '1' adds neither progress nor a press, so 15
        // presses give 50 percent and isInitiated turns true.
        repeat(15) { letters.addLearning('B', true) }
        letters.addLearning('1', true)
        assertEquals(50, letters.getProgressPercent('b', true))
        assertEquals(15, letters.getKeyPresses(true))
        assertTrue(letters.isInitiated(true))
        assertFalse(letters.letterKnown('b', true))

        // That makes 35 presses of b in all, and progress caps at 100.
        repeat(20) { letters.addLearning('b', true) }
        assertEquals(100, letters.getProgressPercent('b', true))

        val reloaded = KnownLetters()
        reloaded.init(prefs, true)
        assertTrue(reloaded.letterKnown('B', true))
        assertEquals(0, reloaded.getProgressPercent('?', true))
    }

    @Test
    fun removalStopsAtZeroAndOnlyTheKeyboardStartsWithVowels() {
        val scratch = KnownLetters()
        scratch.init(prefs, true)
        scratch.addLearning('c', true)
        // Two removals after one press leave progress at 0, not below it, and the press count
        // stays at 1.
        scratch.removeLearning('c', true)
        scratch.removeLearning('c', true)
        assertEquals(0, scratch.getProgressPercent('c', true))
        assertEquals(1, scratch.getKeyPresses(true))
        assertFalse(scratch.letterKnown('e', true))

        val keyboard = KnownLetters()
        keyboard.init(prefs, false)
        // Keyboard mode starts with the vowels known; scratch mode does not.
        assertTrue(keyboard.letterKnown('e', false))
        assertFalse(keyboard.letterKnown('t', false))
    }
}
