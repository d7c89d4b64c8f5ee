/*
 * Supplies groups of letters, punctuation and digits for a tap-based keyboard, reordering the
 * letters so that likely next letters come first. init must run before the other methods: it
 * splits the letter and punctuation arrays into fixed-size index ranges and loads a word list from
 * string resources. setWithWord gets candidate words for the typed prefix and swaps each new next
 * letter into the front slots of the working letter array, and the reset methods restore a base
 * order. getLetters and getPunctuation use the call count to cycle through the ranges, returning
 * one group per call.
 */
package com.solvibex.taptutor.keyboardlogic

import android.content.res.Resources
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.keyboardlogic.WordPredicates

class PossibleLettersClassifier {
    /**
     * setWithWord never moves the vowels listed here, so they keep their base positions; init
     * fills this list.
     */
    private val assumedKnownLetters = ArrayList<String>()
    private val beginningOfSentenceLetters =
        arrayOf("T", "H", "S", "W", "B", "M", "F", "N", "P", "C", "D", "Y", "L", "R", "G", "J", "V", "K", "Q", "Z", "X", "A", "E", "I", "O", "U")
    private val beginningOfWordLetters =
        arrayOf("T", "N", "S", "R", "H", "L", "D", "C", "M", "F", "P", "G", "W", "Y", "B", "V", "K", "X", "J", "Q", "Z", "A", "E", "I", "O", "U")
    /**
     * Each entry's first character is the symbol itself and the rest is a name; isPunctuation
     * checks only that first character.
     */
    private val punctuationLetters = arrayOf(
        " space", ".period", ",comma", "?question", "!exclamation", "\nenter", "^delete",
        "@at", "#hash", "_underscore", ":colon", ";semicolon", "'apostrophe", "\"quote", "+plus", "-minus", "*asterisk", "/slash", "=equals", "%percent",
        "\$dollar", "&ampersand", "(leftbracket", ")rightbracjet", "[leftsqbracket", "]rightsqbracket", ">greater", "<less")
    val numbers = arrayOf( "1", "2", "3", "4", "5", "6", "7", "8", "9", "0")
    // Working copy, so the reset arrays stay untouched when letters are reordered
    private var possibleLetters = beginningOfSentenceLetters.copyOf()
    private var groupCount = 0

    fun getNumbers_2(): ArrayList<String> = arrayListOf(*numbers)

    private var lettersCount = ArrayList<Range>()
    private var punctuationCount = ArrayList<Range>()

    private lateinit var words : ArrayList<String>

    /**
     * Half-open range [lowerBound, upperBound), in the form subList expects.
     */
    private class Range(var lowerBound: Int, length: Int) {
        var upperBound = lowerBound + length
    }

    fun init(resources: Resources, groupCount: Int) {
        possibleLetters = beginningOfSentenceLetters.copyOf()
        this.groupCount = groupCount

        lettersCount = ArrayList()
        punctuationCount = ArrayList()

        assumedKnownLetters.add("A")
        assumedKnownLetters.add("E")
        assumedKnownLetters.add("I")
        assumedKnownLetters.add("O")
        assumedKnownLetters.add("U")

        // groupCount must be positive because it is a divisor here. With 26 letters and groupCount
        // 4 this gives six full ranges, 0–4 through 20–24, and then a leftover range 24–26.
        val fullGroupCount = possibleLetters.size / groupCount
        if (fullGroupCount > 0) {
            for (count in 0 until fullGroupCount) {
                val range = Range(count * groupCount, groupCount)
                lettersCount.add(range)
            }
        }
        val leftoverForLettersGroup = possibleLetters.size % groupCount
        if (leftoverForLettersGroup > 0) {
            val range = Range(fullGroupCount * groupCount, leftoverForLettersGroup)
            lettersCount.add(range)
        }

        // With the 28 punctuation entries and groupCount 4 this gives seven full ranges and no
        // leftover.
        val fullPunctuationGroupCount = punctuationLetters.size / groupCount
        if (fullPunctuationGroupCount > 0) {
            for (count in 0 until fullPunctuationGroupCount) {
                val range = Range(count * groupCount, groupCount)
                punctuationCount.add(range)
            }
        }
        val leftoverForPunctuationGroup = punctuationLetters.size % groupCount
        if (leftoverForPunctuationGroup > 0) {
            val range =
                Range(fullPunctuationGroupCount * groupCount, leftoverForPunctuationGroup)
            punctuationCount.add(range)
        }

        // Each resource string holds words separated by "!!", and the five parts are joined into
        // one list in order.
        words = ArrayList(resources.getString(R.string.words10000list_1).split("!!".toRegex()))
        words.addAll(resources.getString(R.string.words10000list_2).split("!!".toRegex()))
        words.addAll(resources.getString(R.string.words10000list_3).split("!!".toRegex()))
        words.addAll(resources.getString(R.string.words10000list_4).split("!!".toRegex()))
        words.addAll(resources.getString(R.string.words10000list_5).split("!!".toRegex()))
    }
    /**
     * Copies over the working array in place. Both base arrays hold 26 entries, so every slot is
     * replaced.
     */
    fun resetToBeginningOfSentence() {
        System.arraycopy(
            beginningOfSentenceLetters,
            0,
            possibleLetters,
            0,
            beginningOfSentenceLetters.size
        )
    }

    fun resetToBeginningOfWord() {
        System.arraycopy(
            beginningOfWordLetters,
            0,
            possibleLetters,
            0,
            beginningOfWordLetters.size
        )
    }

    /**
     * Swaps instead of shifting, so the letter that held the target slot moves to the moved
     * letter's old index. Positions out of range and letters that are absent are ignored.
     */
    private fun move(letter: String, position: Int) {
        if (position < 0 || position >= possibleLetters.size) return
        val index = possibleLetters.toList().indexOf(letter)
        if (index > -1) {
            val temp = possibleLetters[position]
            possibleLetters[position] = possibleLetters[index]
            possibleLetters[index] = temp
        }
    }

    /**
     * Does not reset first, so slots past those filled here keep their earlier order. For each
     * candidate longer than the prefix, the character right after the prefix goes into the next
     * front slot if it is new and not a vowel. For example, with prefix "st", "strong" puts R in
     * slot 0 and "style" then puts Y in slot 1.
     */
    fun setWithWord(word: String) {
        val addedLetters = ArrayList<String>()
        var wordCounter = 0
        val wordLength = word.length
        val candidates = WordPredicates.getCandidates(words, word)
        candidates.forEach{ element ->
            val elementLength = element.length
            if (elementLength > wordLength) {
                // Uppercased so it matches the entries in the letter arrays.
                val letter = element.uppercase().substring(wordLength, wordLength + 1)
                if (!addedLetters.contains(letter) && !assumedKnownLetters.contains(letter)) {
                    addedLetters.add(letter)
                    move(letter, wordCounter++)
                }
            }
        }
    }

    /**
     * Negative counts are clamped to 0, and counts wrap around the number of ranges. With 7
     * ranges, call 7 returns the first group again.
     */
    fun getLetters(callsCount: Int): ArrayList<String> {
        val index = callsCount.coerceAtLeast(0) % lettersCount.size

        val lowerBound = lettersCount[index].lowerBound
        val upperBound = lettersCount[index].upperBound

        return ArrayList(possibleLetters.toList().subList(lowerBound, upperBound))
    }

    /**
     * Returns -1 for characters that are not in the array, such as digits or punctuation.
     */
    fun getPositionInLettersList(inputChar : Char): Int {
        return possibleLetters.indexOf(inputChar.uppercaseChar().toString())
    }

    fun getPunctuation(callsCount: Int): ArrayList<String> {
        val index = callsCount.coerceAtLeast(0) % punctuationCount.size
        val lowerBound = punctuationCount[index].lowerBound
        val upperBound = punctuationCount[index].upperBound
        return ArrayList(punctuationLetters.toList().subList(lowerBound, upperBound))
    }

    /**
     * Matches on the symbol character alone, so ' ' and '\n' also count as punctuation.
     */
    fun isPunctuation(inputChar: Char) : Boolean {
        return punctuationLetters.any{ str -> str[0] == inputChar}
    }
}
