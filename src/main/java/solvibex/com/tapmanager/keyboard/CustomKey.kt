/*
 * Builds one keyboard key from an inflated layout holding a label, a progress bar, five finger
 * dots and a double/triple marker. setText fills the label. setFingers turns a character into a
 * five-bit code and fills or empties each dot by its bit. setProgress clamps the value into the
 * bar and, on exactly 100, hides the bar and possibly the dots, then hands executeAsyncTask a
 * block that sleeps 2000 ms and a block that shows the dots again. All child views are looked up
 * once in init, so the setters depend on the layout containing those ids.
 */
package solvibex.com.tapmanager.keyboard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.utils.executeAsyncTask

class CustomKey @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
          defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Main-dispatcher scope, used only by the executeAsyncTask call in setProgress.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private var text: TextView? = null
    private var progressBar: ProgressBar? = null

    private var fingerLayout: LinearLayout? = null
    private var thumbDot: View? = null
    private var indexDot: View? = null
    private var middleDot: View? = null
    private var ringDot: View? = null
    private var pinkyDot: View? = null
    private var doubleTripleMarker: ImageView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_key, this, true)

        text = findViewById(R.id.key_label)
        progressBar = findViewById(R.id.progress_bar)
        fingerLayout = findViewById(R.id.finger_layout)
        thumbDot = findViewById(R.id.thumb_circle)
        indexDot = findViewById(R.id.index_circle)
        middleDot = findViewById(R.id.middle_circle)
        ringDot = findViewById(R.id.ring_circle)
        pinkyDot = findViewById(R.id.pinky_circle)
        doubleTripleMarker = findViewById(R.id.double_triple_marker)
    }

    fun setText(keyText: String) {
        text?.text = keyText
        if (keyText.length > 1) {
            // Multi-character labels shrink to 28% of the current size, e.g. 40px becomes 11.2px.
            // The factor applies to whatever size is set now, so each further multi-character call
            // shrinks the label again.
            text?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (text?.textSize ?: 10f) * 28 / 100)
        }
    }

    /**
     * A false leftToRight mirrors the finger row. A true value leaves the direction as it is, so
     * the row is not switched back after an earlier RTL call.
     */
    fun setFingers(index: Char, leftToRight: Boolean) {
        if (!leftToRight) {
            fingerLayout?.layoutDirection = LAYOUT_DIRECTION_RTL
        }

        // The !! throws if the layout has no thumb_circle view.
        val fullCircle = ContextCompat.getDrawable(thumbDot!!.context, R.drawable.key_full_circle)
        val emptyCircle = ContextCompat.getDrawable(thumbDot!!.context, R.drawable.key_empty_circle)
        // Declared var because each matched bit is subtracted so the next modulus test sees only
        // the higher bits.
        var fingerIndex = getFingerIndex(index)

        // Digits, punctuation, space and newline hide the progress bar. Letters leave it as it is.
        if (!index.isLetter()) {
            progressBar?.visibility = View.INVISIBLE
        }

        // Each bit of the finger index marks one finger: thumb (1), index (2), middle (4), ring (8), pinky (16)
        if (fingerIndex in 1..31) {
            // Trace for 'c' (29 = 16+8+4+1). 29%2=1, so the thumb is full and 28 remains. 28%4=0,
            // so index is empty. 28%8=4, so middle is full and 24 remains. 24%16=8, so ring is
            // full and 16 remains. 16%32=16, so pinky is full. A code of 0 falls outside 1..31 and
            // leaves every dot unchanged.
            if (fingerIndex % 2 == 1) {
                thumbDot?.background = fullCircle
                fingerIndex -= 1
            } else {
                thumbDot?.background = emptyCircle
            }

            if (fingerIndex % 4 == 2) {
                indexDot?.background = fullCircle
                fingerIndex -= 2
            } else {
                indexDot?.background = emptyCircle
            }

            if (fingerIndex % 8 == 4) {
                middleDot?.background = fullCircle
                fingerIndex -= 4
            } else {
                middleDot?.background = emptyCircle
            }

            if (fingerIndex % 16 == 8) {
                ringDot?.background = fullCircle
                fingerIndex -= 8
            } else {
                ringDot?.background = emptyCircle
            }

            if (fingerIndex % 32 == 16) {
                pinkyDot?.background = fullCircle
            } else {
                pinkyDot?.background = emptyCircle
            }
        }
    }

    /**
     * Maps a character to a code from 1 to 31, or 0 for anything unlisted. Matching is
     * case-sensitive, so uppercase letters return 0. Several characters share a code, e.g. ' ' and
     * '.' are both 31.
     */
    private fun getFingerIndex(letter: Char): Int {
        var ret = 0

        if (letter == 'a') {ret = 1}
        else if (letter == 'b') {ret = 18}
        else if (letter == 'c') {ret = 29}
        else if (letter == 'd') {ret = 5}
        else if (letter == 'e') {ret = 2}
        else if (letter == 'f') {ret = 11}
        else if (letter == 'g') {ret = 13}
        else if (letter == 'h') {ret = 30}
        else if (letter == 'i') {ret = 4}
        else if (letter == 'j') {ret = 23}
        else if (letter == 'k') {ret = 9}
        else if (letter == 'l') {ret = 12}
        else if (letter == 'm') {ret = 10}
        else if (letter == 'n') {ret = 3}
        else if (letter == 'o') {ret = 8}
        else if (letter == 'p') {ret = 19}
        else if (letter == 'q') {ret = 22}
        else if (letter == 'r') {ret = 15}
        else if (letter == 's') {ret = 24}
        else if (letter == 't') {ret = 6}
        else if (letter == 'u') {ret = 16}
        else if (letter == 'v') {ret = 27}
        else if (letter == 'w') {ret = 21}
        else if (letter == 'x') {ret = 26}
        else if (letter == 'y') {ret = 17}
        else if (letter == 'z') {ret = 20}

        else if (letter == '1') {ret = 1}
        else if (letter == '2') {ret = 2}
        else if (letter == '3') {ret = 4}
        else if (letter == '4') {ret = 8}
        else if (letter == '5') {ret = 16}
        else if (letter == '6') {ret = 17}
        else if (letter == '7') {ret = 18}
        else if (letter == '8') {ret = 20}
        else if (letter == '9') {ret = 24}
        else if (letter == '0') {ret = 30}

        else if (letter == ' ') {ret = 31}
        else if (letter == '.') {ret = 31}
        else if (letter == ',') {ret = 10}
        else if (letter == '?') {ret = 9}
        else if (letter == '!') {ret = 2}
        else if (letter == '\n') {ret = 25}
        else if (letter == '^') {ret = 14}

        else if (letter == '@') {ret = 1}
        else if (letter == '#') {ret = 6}
        else if (letter == '_') {ret = 16}
        else if (letter == ':') {ret = 29}
        else if (letter == ';') {ret = 29}
        else if (letter == '\'') {ret = 15}
        else if (letter == '"') {ret = 6}
        else if (letter == '+') {ret = 12}
        else if (letter == '-') {ret = 30}
        else if (letter == '*') {ret = 9}
        else if (letter == '/') {ret = 12}
        else if (letter == '=') {ret = 2}
        else if (letter == '%') {ret = 15}
        else if (letter == '$') {ret = 5}
        else if (letter == '&') {ret = 5}
        else if (letter == '(') {ret = 19}
        else if (letter == ')') {ret = 19}
        else if (letter == '[') {ret = 18}
        else if (letter == ']') {ret = 18}
        else if (letter == '>') {ret = 13}
        else if (letter == '<') {ret = 13}

        return ret
    }

    fun setProgress(progress: Int) {
        val clampedProgress: Int = when {
            progress > 100 -> 100
            progress < 0 -> 0
            else -> progress
        }

        progressBar?.progress = clampedProgress

        // Tests the raw argument, so values above 100 fill the bar but do not trigger the hide.
        // Only exactly 100 does.
        if (progress == 100) {
            progressBar?.visibility = View.INVISIBLE
            // Reads the packageName + "_preferences" file, the same file InputMethodChangeReceiver
            // writes to.
            val prefs = fingerLayout?.context?.getSharedPreferences(
                (fingerLayout?.context?.packageName ?: "") + "_preferences",
                Context.MODE_PRIVATE)
            // A missing "RemoveTapcodes" entry counts as true, so the dots are hidden unless the
            // preference is explicitly false.
            if (prefs?.getBoolean("RemoveTapcodes", true) == true) {
                fingerLayout?.visibility = View.INVISIBLE
            }
            // The last block makes only the finger row visible again. The progress bar stays
            // invisible.
            executeAsyncTask(uiScope,
                { },
                {
                    Thread.sleep(2000)
                    "Result"
                },
                {
                    fingerLayout?.visibility = View.VISIBLE
                }
            )
        }
    }

    /**
     * The marker is shown for either argument. False keeps the layout's own background, and true
     * swaps in the x3 drawable. Nothing here hides the marker again.
     */
    fun setDoubleTriple(triple: Boolean) {
        doubleTripleMarker?.visibility = View.VISIBLE
        if (triple) {
            doubleTripleMarker?.background = ContextCompat.getDrawable(doubleTripleMarker!!.context,R.drawable.x3)
        }
    }
}
