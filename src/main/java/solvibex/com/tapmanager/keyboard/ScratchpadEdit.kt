/*
 * Runs a typing challenge inside an editable text field. startChallenge fills the field with the
 * prompt. Each appendAtCursor overwrites the prompt character under the cursor and records it in
 * typedText, and deleteAtCursor puts back the prompt character it removes. While a challenge runs,
 * a TextWatcher scores each insertion and calls colorizeText, which redraws the prompt with
 * matches in black, mismatches in red and untyped characters in the prompt color. Some typed
 * letters leave an alternate character waiting, which a quick delete or the next input settles;
 * callers must update currentPos, addedChar and typedText before setText because the watcher reads
 * them.
 */
package solvibex.com.tapmanager.keyboard

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import solvibex.com.tapmanager.R

class ScratchpadEdit @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    // Receives every key-down event before the field handles it.
    var callbackIntercace: TapScratchpadInterface? = null
    val mRect: Rect
    val mPaint: Paint
    // Index just after the last inserted or deleted character; the watcher reads the character at
    // currentPos - 1 as the one just typed.
    var currentPos: Int = 0
    // Tells the watcher whether the last change was an insertion, which is scored, or a deletion,
    // which is only recolored.
    var addedChar: Boolean = false
    // Characters typed in the current challenge; its length decides how many prompt positions
    // colorizeText treats as typed.
    var typedText: String? = null
    var nextChar: Char? = null
    var challengeText: String? = null
    // Alternate character left pending by isCharInWaiting, with the time it was set and whether a
    // delete followed it in time.
    var currentCharInWaiting: Char? = null
    var charInWaitingTimestamp: Long = 0
    var gotDeleteInWaiting: Boolean = false
    var numCorrectChars: Int = 0
    var numIncorrectChars: Int = 0
    var isSwitch = false
    // Number of red positions found by the latest colorizeText.
    var numUncorrectedErrors: Int = 0

    init {
        mRect = Rect()
        mPaint = Paint()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        this.callbackIntercace?.scratchpadKeyDown(keyCode, event)
        return super.onKeyUp(keyCode, event)
    }

    fun setCallback(myInterface: TapScratchpadInterface?) {
        this.callbackIntercace = myInterface
    }

    fun appendAtCursor(charToAdd: Char) {
        val isChallenging = challengeText != null
        // A negative selectionStart, meaning no selection, is treated as position 0.
        val selectStart = if (selectionStart < 0) 0 else selectionStart
        val existingText1 = this.text?.subSequence(0, selectStart)?.toString()
        // In a challenge the typed char replaces the prompt char under the cursor
        val restStart = if (isChallenging) selectStart + 1 else selectStart
        val existingText2 = if (this.text!!.length > restStart) this.text?.subSequence(restStart, this.text!!.length)?.toString() else ""
        val newText = "" + existingText1 + charToAdd + existingText2
        // Example: prompt "cat", cursor at 0, typing 'c' keeps "" and "at", giving "cat" with
        // currentPos 1.
        currentPos = selectStart + 1
        addedChar = true
        typedText += charToAdd
        // setText fires the watcher, so currentPos, addedChar and typedText must already be
        // updated above.
        this.setText(Editable.Factory.getInstance().newEditable(newText))
        // At the last prompt position during a challenge, the cursor is left where colorizeText
        // placed it, at the typedText length.
        if (currentPos < newText.length || this.challengeText == null) {
            setSelection(currentPos)
        }
        setCursorVisible(true)
    }

    fun deleteAtCursor() {
        addedChar = false
        val isChallenging = challengeText != null
        val selectStart = if (selectionStart < 0) 0 else selectionStart
        // A delete within DOUBLE_TAP_TIMEOUT ms of a pending character is flagged, so the watcher
        // does not also count that pending character as an error.
        if (currentCharInWaiting != null && System.currentTimeMillis() - charInWaitingTimestamp < DOUBLE_TAP_TIMEOUT) {
            gotDeleteInWaiting = true
        }

        if (text?.length == 0) {
            return
        }

        if (selectStart == 0) {
            return
        }

        val cursorIsAtEnd = selectStart == text?.length
        var newText1 = text?.subSequence(0, selectStart - 1)?.toString()
        val newText2 = if (cursorIsAtEnd) {
            ""
        } else {
            text?.subSequence(selectStart, text!!.length)?.toString()
        }
        var newText = newText1 + newText2

        // The prompt is restored from the removed slot onward; for example, prompt "cat" with
        // cursor 2 and text "cx t" style input gives "c" + "at".
        if (isChallenging) {
            newText1 = text?.subSequence(0, selectStart - 1)?.toString()
            val challengeRest = if (cursorIsAtEnd) {
                ""
            } else {
                challengeText!!.substring(selectStart - 1)
            }
            newText = newText1 + challengeRest
        }

        // typedText is shortened before setText because the watcher's colorizeText uses its
        // length; a null typedText stays null.
        val endPos = ((typedText?.length ?: 1) - 1).coerceAtLeast(0)
        typedText = typedText?.substring(0, endPos)

        this.setText(Editable.Factory.getInstance().newEditable(newText))
        currentPos = selectStart - 1
        this.setSelection(currentPos)
        setCursorVisible(true)
    }

    fun startChallenge(challengeTextInput: String) {
        challengeText = challengeTextInput
        currentPos = 0
        typedText = ""
        // Reads index 0, so the prompt must not be empty.
        nextChar = challengeTextInput[0]
        numCorrectChars = 0
        numIncorrectChars = 0
        setTextColor(ContextCompat.getColor(context, R.color.challenge_prompt_text))
        this.setText(Editable.Factory.getInstance().newEditable(challengeText))
        setSelection(0)
        setCursorVisible(true)
        // The watcher is attached after setText, so loading the prompt is not scored as input.
        addTextChangedListener(challengeTextWatcher)
    }

    fun endChallenge() {
        nextChar = null
        // The watcher is detached before challengeText is cleared, so no later edit is colorized
        // against a missing prompt.
        removeTextChangedListener(challengeTextWatcher)
        setTextColor(ContextCompat.getColor(context, R.color.letterLineTitle))
        challengeText = null
    }

    fun colorizeText() {
        if (challengeText == null) {
            return
        }
        val sentenceLen = challengeText!!.length
        val typedTextLen = typedText?.length ?: 0
        // When this runs from the watcher, _ignore is set, so these setText calls do not re-enter
        // it.
        this.setText("")
        numUncorrectedErrors = 0
        nextChar = if (typedTextLen < sentenceLen && challengeText != null) {
            challengeText!![typedTextLen]
        } else {
            null
        }
        val s1 = SpannableString(challengeText)

        val end = sentenceLen - 1
        // Example: prompt "cat", typed "cx" gives c black, a red with one uncorrected error, t in
        // prompt color, nextChar 't' and cursor 2.
        for (cpos in 0..end) {
            val challengeChar = challengeText?.get(cpos)
            val typedChar = if (cpos < typedTextLen  && typedText != null) {
                typedText!![cpos]
            } else {
                null
            }
            if (typedChar == null) {
                s1.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.challenge_prompt_text)),
                    cpos,
                    cpos + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                if (typedChar == challengeChar) {
                    s1.setSpan(
                        ForegroundColorSpan(Color.BLACK), cpos, cpos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    s1.setSpan(
                        ForegroundColorSpan(Color.RED), cpos, cpos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    numUncorrectedErrors++
                }
            }
        }
        this.setText(s1)
        // The cursor is clamped to the prompt length when more characters were typed than the
        // prompt holds.
        setSelection(if (typedTextLen <= sentenceLen) typedTextLen else sentenceLen)
        setCursorVisible(true)
    }

    // Maps the typed char to its alternate char and keeps it waiting if that matches the expected challenge char
    private fun isCharInWaiting(latestChar: Char): Boolean {
        // Without a challenge, or with currentPos past the prompt, nothing can wait.
        val challengeLen = challengeText?.length ?: return false
        if (currentPos > challengeLen) {
            return false
        }
        // The expected character is the one in the slot just typed, at currentPos - 1.
        val nextChallengeChar = challengeText?.get(currentPos-1) ?: ' '
        charInWaitingTimestamp = System.currentTimeMillis()
        // A space maps to an alternate only while isSwitch is false; letters without an entry
        // return false.
        val charInWaiting = when {
            latestChar == 'a' -> 'v'
            latestChar == 'e' -> '!'
            latestChar == 'i' -> 'j'
            latestChar == 'o' -> 'q'
            latestChar == 'u' -> 'w'
            latestChar == 'n' -> 'N'
            latestChar == 't' -> '"'
            latestChar == 'l' -> '/'
            latestChar == 's' -> 'S'
            latestChar == 'd' -> '&'
            latestChar == 'm' -> ','
            latestChar == 'k' -> '?'
            latestChar == 'b' -> '['
            latestChar == 'y' -> 'z'
            latestChar == 'h' -> '-'
            latestChar == 'c' -> ':'
            latestChar == 'r' -> '\''
            latestChar == 'g' -> '>'
            latestChar == 'p' -> '('
            latestChar == ' ' && !isSwitch ->  '.'
            else -> null
        }

        if (charInWaiting == null) {
            return false
        }
        currentCharInWaiting = charInWaiting

        // 'N' and 'S' stay waiting whatever the expected character is.
        if ((currentCharInWaiting != null && currentCharInWaiting == 'N') || currentCharInWaiting == 'S') {
            return true
        }
        // Other alternates wait only when they equal the expected character: typing 'a' where 'v'
        // is expected returns true and is not counted as incorrect.
        if (currentCharInWaiting == null || currentCharInWaiting != nextChallengeChar) {
            currentCharInWaiting = null
            return false
        }
        return true
    }

    val challengeTextWatcher: TextWatcher = object : TextWatcher {
        // colorizeText calls setText, which re-enters this watcher; the flag stops that recursion.
        var _ignore = false
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (_ignore) {
                return /* prevent infinite loop */
            }
            _ignore = true
            if (addedChar) {
                val addedChar  = s.toString()[currentPos-1]
                val currentChallengeChar: Char = if (currentPos-1 < challengeText!!.length && challengeText != null)  {
                      challengeText!![currentPos-1]
                    } else ' '
                if (addedChar == currentChallengeChar) {
                    numCorrectChars += 1
                    // A match while a character is pending and no quick delete came counts one
                    // correct and one incorrect.
                    if (currentCharInWaiting != null && !gotDeleteInWaiting) {
                        numIncorrectChars += 1
                    }
                    currentCharInWaiting = null
                    gotDeleteInWaiting = false
                } else {
                    // On a mismatch, a new waiting character is not scored yet, but a previously
                    // pending one still adds an error.
                    val wasCharInWaiting = currentCharInWaiting
                    currentCharInWaiting = null
                    if (!isCharInWaiting(addedChar)) {
                        numIncorrectChars += 1
                    }
                    if (wasCharInWaiting != null) {
                        numIncorrectChars += 1
                    }
                    gotDeleteInWaiting = false
                }
            }
            colorizeText()
            _ignore = false
        }


    }

    fun getUncorrectedErrors() : Int {
        return numUncorrectedErrors
    }

    // Both punctuation and the next set drop any pending character and its delete flag.
    fun gotPunctuation() {
        currentCharInWaiting = null
        gotDeleteInWaiting = false
    }

    fun gotNextSet() {
        currentCharInWaiting = null
        gotDeleteInWaiting = false
    }

    companion object {
        /**
         * Milliseconds, compared against System.currentTimeMillis differences.
         */
        private const val DOUBLE_TAP_TIMEOUT: Int                       = 500
    }
}
