/*
 * Keeps, in list order, the words that start with the given text case-sensitively, so null and
 * "The" drop out.
 */
package solvibex.com.tapmanager.keyboardlogic

import org.junit.Assert.assertEquals
import org.junit.Test

class WordPredicatesTest {

    @Test
    fun candidatesStartWithTheWordInListOrder() {
        val words = listOf("they", null, "a", "The", "the", "other")
        assertEquals(listOf("they", "the"), WordPredicates.getCandidates(words, "the"))
    }
}
