package com.solvibex.taptutor.keyboardlogic

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PossibleLettersClassifierTest {
    private val plc = PossibleLettersClassifier().apply { init(RuntimeEnvironment.getApplication().resources, 7) }

    @Test
    fun lettersComeInGroupsThatCycle() {
        assertEquals(listOf("T", "H", "S", "W", "B", "M", "F"), plc.getLetters(0))
        assertEquals(listOf("A", "E", "I", "O", "U"), plc.getLetters(3))
        assertEquals(plc.getLetters(0), plc.getLetters(4))
        assertEquals(plc.getLetters(0), plc.getLetters(-1))
        assertEquals(listOf(" space", ".period", ",comma", "?question", "!exclamation", "\nenter", "^delete"), plc.getPunctuation(0))
        assertEquals(listOf("&ampersand", "(leftbracket", ")rightbracjet", "[leftsqbracket", "]rightsqbracket", ">greater", "<less"), plc.getPunctuation(3))
        assertTrue(plc.isPunctuation('^'))
        assertFalse(plc.isPunctuation('a'))
    }

    @Test
    fun aTypedPrefixBringsTheNextConsonantOfItsWordsForward() {
        plc.setWithWord("th")
        assertEquals("R", plc.getLetters(0)[0])
        assertEquals(13, plc.getPositionInLettersList('t'))

        plc.resetToBeginningOfWord()
        assertEquals(listOf("T", "N", "S", "R", "H", "L", "D"), plc.getLetters(0))
        assertEquals(-1, plc.getPositionInLettersList('1'))
    }
}
