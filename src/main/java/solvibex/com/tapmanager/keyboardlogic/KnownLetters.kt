/*
 * Tracks per-letter press counts for two modes, the regular keyboard and the scratch mode chosen
 * by a boolean flag, and keeps one in-memory map per mode that it mirrors into SharedPreferences.
 * init must run first: it stores the preferences, loads the a–z counts for that mode and caches
 * the skill points. The other methods dereference the preferences with !!, so calling them before
 * init throws. addLearning and removeLearning move a letter's count by one and persist it, while
 * letterKnown and getProgressPercent compare the map value against a threshold of 30 presses. On
 * the regular keyboard the five vowels are held at that threshold.
 */
package solvibex.com.tapmanager.keyboardlogic

import android.content.SharedPreferences

class KnownLetters {
    private var prefs: SharedPreferences? = null
    private var skillPoints = 0
    /**
     * Holds the regular-keyboard counts, keyed by lowercase letter and filled by init(prefs,
     * false).
     */
    private val learntMap = mutableMapOf<Char, Int>()
    /**
     * Holds the scratch-mode counts, filled by init(prefs, true), so each mode needs its own init
     * call.
     */
    private val learnedScratchMap= mutableMapOf<Char, Int>()

    fun init(prefs: SharedPreferences, scratch: Boolean) {
        this.prefs = prefs

        // Each key is the base plus the letter, so "LetterLearning" plus 'k' gives
        // "LetterLearningk", and a missing key reads as 0.
        val base: String = if (scratch) SCRATCH_LETTER_LEARNING_BASE else LETTER_LEARNING_BASE
        var map: MutableMap<Char, Int> = if (scratch) {
            learnedScratchMap
        } else {
            learntMap
        }
        for (i in 'a'.toInt().rangeTo('z'.toInt())) {
            var value = prefs.getInt(base + i.toChar(), 0)
            // Vowels count as learnt from the start on the regular keyboard
            if (!scratch && (i == 'a'.toInt() || i == 'e'.toInt() || i == 'i'.toInt() || i == 'o'.toInt() || i == 'u'.toInt())) {
                value = PRESSES_TILL_LETTER_LEARNT
            }
            map[i.toChar()] = value
        }
        // Caches the stored skill points so that addLearning increments from the persisted value.
        getScratchSkillPoints()
    }

    /**
     * Reports whether the mode's total press counter has ever been written, and returns false
     * before init.
     */
    fun isInitiated(scratch: Boolean): Boolean {
        if (prefs != null) {
            if (scratch) {
                return prefs!!.contains("ScratchKeyPresses")
            }
            return prefs!!.contains("KeyPresses")
        }

        return false
    }

    fun getKeyPresses(scratch: Boolean): Int {
        val str = if (scratch) "ScratchKeyPresses" else "KeyPresses"
        return prefs!!.getInt(str, 0)
    }

    fun getScratchSkillPoints(): Int {
        // Defaults to 1 when nothing has been stored yet.
        skillPoints = prefs!!.getInt(SCRATCH_SKILL_POINTS, 1)
        return skillPoints
    }

    /**
     * Persists at once with its own editor, separate from the edits that addLearning batches.
     */
    fun setScratchSkillPoints(points: Int) {
        val editor = prefs!!.edit()
        editor.putInt(SCRATCH_SKILL_POINTS, points)
        editor.apply()
        skillPoints = points
    }

    /**
     * Resets every a–z count to 0, or to 30 for vowels on the regular keyboard, and sets the
     * mode's total press counter to 0; skill points stay as they are.
     */
    fun deleteProgress(scratch: Boolean) {
        val map = if (scratch) learnedScratchMap else learntMap
        map.clear();
        val edit = prefs!!.edit()

        val str = if (scratch) "ScratchLetterLearning" else LETTER_LEARNING_BASE
        val str2 = if (scratch) "ScratchKeyPresses" else "KeyPresses"

        for (i in 'a'.toInt().rangeTo('z'.toInt())) {
            val char = i.toChar()
            if (!scratch && charArrayOf('a', 'e', 'i', 'o', 'u').contains(char)) {
                map[char] = PRESSES_TILL_LETTER_LEARNT
                edit.putInt((str) + char, PRESSES_TILL_LETTER_LEARNT)
            } else {
                map[char] = 0
                edit.putInt((str) + char, 0)
            }
        }
        edit.putInt(str2, 0)
        edit.apply()
    }

    /**
     * Returns -1 for non-letters and for letters absent from the map, such as any letter before
     * init or a letter outside a–z that was never pressed.
     */
    private fun getProgress(letter: Char, scratch: Boolean): Int {
        val verifyLetter = verifyLetter(letter)
        if (verifyLetter == 0.toChar()) {
            return -1
        }
        val map = if (scratch) learnedScratchMap else learntMap
        return if (map.containsKey(verifyLetter)) map.get(verifyLetter)!! else -1
    }

    fun addLearning(letter: Char, scratch: Boolean) {
        val str = if (scratch) "ScratchLetterLearning" else LETTER_LEARNING_BASE
        val str2 = if (scratch) "ScratchKeyPresses" else "KeyPresses"
        val map = if (scratch) learnedScratchMap else learntMap

        val verifyLetter = verifyLetter(letter)
        if (verifyLetter == 0.toChar()) {
            return
        }
        // A letter missing from the map starts from 0, so a letter outside a–z that passes
        // verifyLetter gets its own entry and its own preference key.
        var progress = if (map.containsKey(verifyLetter)) map.get(verifyLetter)!! else 0
        progress++
        map.set(verifyLetter, progress)
        // The total press counter and the letter count share one editor and are applied together
        // at the end.
        val keyPresses = prefs!!.getInt(str2, 0)
        val edit = prefs!!.edit()
        edit.putInt(str2, keyPresses + 1)
        // Skill points rise on every accepted press in either mode. For example, pressing 'B' on
        // the regular keyboard with "LetterLearningb" at 29 stores 30, and after that
        // letterKnown('b', false) is true.
        skillPoints++
        setScratchSkillPoints(skillPoints)
        if (!scratch && charArrayOf('a', 'e', 'i', 'o', 'u').contains(verifyLetter)) {
            map.set(verifyLetter, PRESSES_TILL_LETTER_LEARNT)
            edit.putInt(str + verifyLetter, PRESSES_TILL_LETTER_LEARNT)
        } else {
            map.set(verifyLetter,progress)
            edit.putInt(str+ verifyLetter, progress)
        }
        edit.apply()
    }

    fun removeLearning(letter: Char, scratch: Boolean) {
        val str = if (scratch) "ScratchLetterLearning" else LETTER_LEARNING_BASE
        val str2 = if (scratch) "ScratchKeyPresses" else "KeyPresses"
        val map = if (scratch) learnedScratchMap else learntMap

        val verifyLetter = verifyLetter(letter)
        if (verifyLetter == 0.toChar()) {
            return
        }
        var progress = if (map.containsKey(verifyLetter)) map.get(verifyLetter)!! else 0
        // Clamped so that a letter count never drops below 0.
        progress--
        if(progress < 0) {
            progress = 0
        }
        map.set(verifyLetter, progress)
        val keyPresses = prefs!!.getInt(str2, 0)
        val edit = prefs!!.edit()
        // Only the regular keyboard's total press counter is decremented; the scratch total and
        // the skill points stay unchanged.
        if (!scratch) edit.putInt(str2, keyPresses - 1)
        if (!scratch && charArrayOf('a', 'e', 'i', 'o', 'u').contains(verifyLetter)) {
            map.set(verifyLetter, PRESSES_TILL_LETTER_LEARNT)
            edit.putInt(str + verifyLetter, PRESSES_TILL_LETTER_LEARNT)
        } else {
            map.set(verifyLetter, progress);
            edit.putInt(str + verifyLetter, progress)
        }
        edit.apply()
    }

    fun letterKnown(letter: Char, scratch: Boolean): Boolean {
        val verifyLetter = verifyLetter(letter)
        if (verifyLetter == 0.toChar()) {
            return false
        }
        // A letter counts as known at 30 or more presses.
        return getProgress(verifyLetter, scratch) >= PRESSES_TILL_LETTER_LEARNT
    }

    fun getProgressPercent(letter: Char, scratch: Boolean): Int {
        val verifyLetter = verifyLetter(letter)
        if (verifyLetter == 0.toChar()) {
            return 0
        }
        val progress = getProgress(verifyLetter, scratch)
        // Integer division truncates, so 12 presses gives 12 * 100 / 30 = 40, and any count of 30
        // or more returns 100.
        return if (progress < PRESSES_TILL_LETTER_LEARNT) {
            (progress * 100) / PRESSES_TILL_LETTER_LEARNT
        } else 100
    }

    /**
     * Maps non-letters to char 0, which every caller treats as a rejection, and lowercases the
     * rest, so 'Q' becomes 'q'.
     */
    private fun verifyLetter(letter: Char): Char {
        val temp = if (letter.isLetter() == false) 0.toChar() else letter
        return if (temp.isUpperCase()) temp.lowercaseChar() else temp
    }

    companion object {
        private const val LETTER_LEARNING_BASE = "LetterLearning"
        private const val PRESSES_TILL_LETTER_LEARNT = 30
        private const val SCRATCH_LETTER_LEARNING_BASE = "ScratchLetterLearning"
        private const val SCRATCH_PRESSES_TILL_LETTER_LEARNT = 30
        private const val SCRATCH_SKILL_POINTS = "ScratchSkillPoints"
    }
}
