package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.solvibex.sdk.TapSdk
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.taptutor.keyboardlogic.PossibleLettersClassifier

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.log2
import kotlin.math.max
import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.IntroScreen19Binding
import solvibex.com.tapmanager.keyboard.CustomKey
import solvibex.com.tapmanager.keyboard.ScratchpadEdit
import solvibex.com.tapmanager.keyboard.TapScratchpadInterface
import solvibex.com.tapmanager.keyboardlogic.KnownLetters
import solvibex.com.tapmanager.main.components.main.MainPresenterImpl
import solvibex.com.tapmanager.main.components.tutorial.IntroCollectionAdapter
import solvibex.com.tapmanager.main.components.tutorial.TutorialActivity
import solvibex.com.tapmanager.main.components.tutorial.fragments.TapInputInterface
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.utils.executeAsyncTask
import solvibex.com.tapmanager.views.custom.ScratchLetterProgress

/**
 * Receives tap input through TapInputInterface and key events from the edit fields through
 * TapScratchpadInterface. It keeps the adapter and pager only so changePage can move pages, and
 * either may be null.
 */
class IntroScreenFragment19(
    private var introCollectionAdapter: IntroCollectionAdapter?,
    private var viewPager: ViewPager2?
) : Fragment(), TapInputInterface, TapScratchpadInterface {

    /**
     * The framework recreates fragments through a no-argument constructor. An instance made this
     * way has no pager, so changePage does nothing and the skip and help buttons do not move
     * pages.
     */
    constructor() : this(null, null)

    /**
     * Set in onCreateView and dereferenced with !! in most methods, so code that touches views
     * must run while the view exists; posted runnables read it again at the time they run.
     */
    var binding: IntroScreen19Binding? = null
    var tapFwVersion = 0
    /**
     * Offset that changePage adds to the pager's current item: the help buttons set 1 and the skip
     * button sets 2.
     */
    var newPage = 0
    /**
     * Posts doLostFocus FOCUS_DELAY ms after either edit field loses focus, so focus goes back to
     * the field the user last selected.
     */
    val lostFocusHandler = Handler(Looper.getMainLooper())
    /**
     * Taken from the saved repository on each resume. When it is null, the tap requests sent by
     * the shift, switch and capital-letter paths are skipped.
     */
    private var tapSdk: TapSdkInternal? = null

    /**
     * isShift is true while the shift level is at least 1 and isShiftLock while it is above 1;
     * TapShiftSwitchReceived is the only place that sets them. isShift makes the letter keys show
     * and send uppercase.
     */
    private var isShift = false
    private var isShiftLock = false
    /**
     * Selects plc's punctuation sets instead of letter sets. The punctuation key and a doubled tap
     * input toggle it, and turning switch on forces it off.
     */
    private var punctuationMode = false
    /**
     * While true, the rows show numbers from plc and the shift, next and punctuation keys are
     * disabled or hidden.
     */
    private var isSwitch = false
    /**
     * Index of the suggestion set requested from plc. The next key and the doubled next input
     * raise it, and resetSelection sets it back to 0 200 ms after each typed character.
     */
    private var currentSelection = 0

    /**
     * Main-thread scope handed to executeAsyncTask; onDestroyView cancels its children.
     */
    private var uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Keys that highlightPromptKey gave a breathing highlight. removeHighlights restores their
     * borders and clears these references, so only the keys stored here are reset.
     */
    private var currentHighlightedKey: View? = null
    private var currentHighlightedControlKey: View? = null

    /**
     * The shift button's background child, looked up in onResume; setKeyBoard dereferences it with
     * !!, so onResume must set it before the first rebuild.
     */
    private var shiftBackground: View? = null

    /**
     * Recreated on each resume; handleKeypress returns without doing anything while it is null.
     */
    private var plc: PossibleLettersClassifier? = null
    /**
     * Marks that a rebuild is pending after a selection or mode change. TapInput clears it and
     * then sets it again for the punctuation and next inputs, and TapShiftSwitchReceived rebuilds
     * when it is set even if shift did not flip.
     */
    private var needSetKeyboard = false
    /**
     * Total from knownLetters, written to tapsTotal on every rebuild; 0 while knownLetters is
     * null.
     */
    private var keyPresses = 0

    /**
     * The activity's learning record, fetched in onResume. It supplies progress bars and letter
     * colours, and only characters that arrive as taps update it.
     */
    private var knownLetters: KnownLetters? = null
    /**
     * Field that receives edits, either scratchtext or challenge. Every edit casts it to
     * ScratchpadEdit, so it must be set before any key arrives; onResume sets it to scratchtext
     * before registering the tap callback.
     */
    private var selectedView: View? = null

    /**
     * Time of the last resume. onPause adds the whole seconds since then to the activity's
     * scratchpad total.
     */
    private var timestampStarted: Long = 0
    /**
     * Restored from the activity in onResume, raised only for characters that arrive as taps, and
     * written back in onPause.
     */
    private var sessionTaps = 0
    /**
     * Counts timer ticks since the challenge started. It gives both the remaining time shown and
     * the minutes used for words per minute.
     */
    private var secondsOfChallengeTaken = 0
    /**
     * After a resume it holds the saved record shown in the header; after each challenge it holds
     * that challenge's result.
     */
    private var currentWPM = 0
    private var currentAccuracyPercent = 0
    /**
     * Created in the STARTING state but not started; TapInput starts it on the first qualifying
     * tap. It is cancelled and set to null when a challenge stops or completes.
     */
    private var challengeTimer: CountDownTimer? = null
    /**
     * One of the CHALLENGE_STATE_ constants. FINISHED and COMPLETED make handleKeypress ignore
     * input until startNewChallenge sets STARTING again.
     */
    private var challengeState = 0
    /**
     * Set when a completed challenge beats the activity's record. The score card uses it once for
     * the high-score animation and then clears it.
     */
    private var newHighScore = false
    /**
     * Letters that became known during a running challenge. The score card lists them and then
     * clears the list.
     */
    private val learnedLetters = ArrayList<Char>()

    /**
     * Posts doDelayed 10 ms after a skip or help tap, so the page change runs after the click
     * handler has finished.
     */
    val handler = Handler(Looper.getMainLooper())


    val doDelayed = Runnable { changePage() }

    /**
     * Each typed character posts doResetSelection after 200 ms. The next button removes the
     * pending post so that its raised selection is not put back to 0.
     */
    private val resetSelectionHandler = Handler(Looper.getMainLooper())
    private val doResetSelection = Runnable { resetSelection() }

    /**
     * Debounces keyboard rebuilds: each keypress removes the pending doPrediction and posts it
     * again, so setKeyBoard runs once, 200 ms after the last key in a burst.
     */
    private val predictionHandler = Handler(Looper.getMainLooper())

    private val doPrediction = Runnable { setKeyBoard() }

    /**
     * Moves the pager by newPage from its current position, for example from item 5 to item 7
     * after skip; without a pager nothing happens.
     */
    private fun changePage() {
        if (viewPager != null) viewPager!!.currentItem = viewPager!!.currentItem + newPage
    }

    /**
     * Returns to the first suggestion set and marks a rebuild as pending, but does not redraw the
     * keys itself; the next setKeyBoard run shows the change.
     */
    private fun resetSelection() {
        currentSelection = 0
        needSetKeyboard = true
    }

    /**
     * Rebuilds the whole on-screen keyboard from the mode flags, plc's set for currentSelection
     * and knownLetters. It also refreshes the letter line, the progress strip and the tap total.
     * In switch mode it lays out number keys and returns early; otherwise it lays out up to four
     * keys in the top line and three in the middle line. While a challenge runs, it highlights the
     * key for the next challenge character again, because the new rows carry no highlight.
     */
    private fun setKeyBoard() {
        // The highlighted views are about to be removed from their rows, so their borders are
        // reset and the references dropped first.
        removeHighlights()
        val isTablet = resources.getBoolean(R.bool.isTablet)
        // Requires the host activity to be a TutorialActivity; the cast throws for any other host.
        val activity = activity as TutorialActivity
        val isRightHanded = activity.isRightHanded()

        emptyLayout(binding!!.topLine)
        emptyLayout(binding!!.middleLine)

        // The shift icon has three states, checked in order: lock, then active, then plain. Lock
        // and active both get the highlighted overlay, and plain gets the normal control border.
        if (isShiftLock) {
            binding!!.shiftButton.setIcon(R.drawable.shift_lock)
            shiftBackground!!.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.control_key_highlight_overlay
            )
        } else if (isShift) {
            binding!!.shiftButton.setIcon(R.drawable.shift_active)
            shiftBackground!!.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.control_key_highlight_overlay
            )
        } else {
            binding!!.shiftButton.setIcon(R.drawable.shift)
            shiftBackground!!.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.control_key_border
            )
        }
        binding!!.shiftButton.setFingers("shift", isRightHanded)
        binding!!.shiftButton.findViewById<View>(R.id.background)?.background =
            ContextCompat.getDrawable(
                requireContext(),
                if (isShiftLock || isShift) R.drawable.control_key_highlight_overlay else R.drawable.control_key_border
            )

        binding!!.nextButton.setFingers("next", isRightHanded)
        binding!!.nextButton.setText(getString(R.string.next_btn_text))
        binding!!.nextButton.setDoubleTriple(false)

        binding!!.nextButton.findViewById<View>(R.id.background)?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.control_key_border)

        // Letters are fetched first and replaced by punctuation in punctuation mode. In switch
        // mode this list is not used, because numbers come from getNumbers_2.
        var toInclude: ArrayList<String>? = plc?.getLetters(currentSelection)
        if (punctuationMode) {
            toInclude = plc?.getPunctuation(currentSelection)
            binding!!.punctuationKey.setText(getString(R.string.punc_btn_active_text))
        } else {
            binding!!.punctuationKey.setText(getString(R.string.punc_btn_text))
        }
        binding!!.punctuationKey.setFingers("punctuation", isRightHanded)
        binding!!.punctuationKey.setDoubleTriple(false)

        binding!!.punctuationKey.findViewById<View>(R.id.background)?.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.control_key_border)

        setLetterLine()
        setLettersProgress()
        keyPresses =
            if (knownLetters != null) knownLetters!!.getKeyPresses(true) else 0
        binding!!.tapsTotal.text = keyPresses.toString()

        // Numbers fill up to topRow keys in the top line and then up to middleRow keys in the
        // middle line, using the narrower small keys: 7 and 3 on phones, 6 and 4 on tablets, ten
        // slots either way.
        if (isSwitch) {
            val possibleNumbers = plc?.getNumbers_2()

            val topRow = if (isTablet) TABLET_TOP_ROW_NUMBERS_SIZE else TOP_ROW_NUMBERS_SIZE
            val middleRow =
                if (isTablet) TABLET_MIDDLE_ROW_NUMBERS_SIZE else MIDDLE_ROW_NUMBERS_SIZE

            for (i in 0 until topRow) {
                // Stops early when plc returns fewer numbers than there are slots, leaving the
                // rest of the row empty.
                if (i >= possibleNumbers!!.size) {
                    break
                }
                val k = CustomKey(requireContext())
                val number = possibleNumbers[i]

                k.setText(number)
                k.setFingers(number[0], isRightHanded)
                k.setProgress(0)
                if (activity.isTouchKeyboard() == true) {
                    k.setOnClickListener {
                        // digit key code, counted from KEYCODE_0
                        val touchFingerNumber = number[0].code - '0'.code + 7
                        // For example the digit '3' gives 51 - 48 + 7 = 10. Touch keys pass
                        // fromTap false, so they do not count as session taps or update letter
                        // learning.
                        handleKeypress(number[0], touchFingerNumber, false)
                    }
                }

                addSmallKeyToLayout(binding!!.topLine, k)
            }

            for (i in topRow until topRow + middleRow) {
                if (i >= possibleNumbers!!.size) {
                    break
                }
                val k = CustomKey(requireContext())
                val number = possibleNumbers[i]

                k.setText(number)
                k.setFingers(number[0], isRightHanded)
                k.setProgress(0)
                if (activity.isTouchKeyboard() == true) {
                    k.setOnClickListener {
                        // digit key code, counted from KEYCODE_0
                        val touchFingerNumber = number[0].code - '0'.code + 7
                        handleKeypress(number[0], touchFingerNumber, false)
                    }
                }

                addSmallKeyToLayout(binding!!.middleLine, k)
            }
            binding!!.switchButton.setText(getString(R.string.switch_btn_active_text))
            binding!!.switchButton.setFingers("switchactive", isRightHanded)

            // Shift does not apply to numbers, so it is dimmed and disabled. Tablets keep the
            // punctuation and next keys visible but disabled, while phones remove them from the
            // layout with GONE.
            binding!!.shiftButton.alpha = 0.2f
            binding!!.shiftButton.isEnabled = false
            if (isTablet) {
                binding!!.punctuationKey.alpha = 0.2f
                binding!!.punctuationKey.isEnabled = false
                binding!!.nextButton.alpha = 0.2f
                binding!!.nextButton.isEnabled = false
            } else {
                binding!!.punctuationKey.visibility = View.GONE
                binding!!.nextButton.visibility = View.GONE
            }
            // This branch returns before the end of the method, so the prompt highlight is redone
            // here as well.
            if (challengeState == Companion.CHALLENGE_STATE_RUNNING) {
                highlightPromptKey(binding?.challenge?.nextChar)
            }
            return
        } else {
            binding!!.shiftButton.alpha = 1f
            binding!!.shiftButton.isEnabled = true
            if (isTablet) {
                binding!!.punctuationKey.alpha = 1f
                binding!!.punctuationKey.isEnabled = true
                binding!!.nextButton.alpha = 1f
                binding!!.nextButton.isEnabled = true
            } else {
                binding!!.punctuationKey.visibility = View.VISIBLE
                binding!!.nextButton.visibility = View.VISIBLE
            }
            binding!!.switchButton.setText(getString(R.string.switch_btn_text))
            binding!!.switchButton.setFingers("switch", isRightHanded)
        }

        // Punctuation entries 0 to 3 go in the top line. Newline, space and '^' are labelled by
        // name as enter, space and delete; any other character is shown as itself.
        if (punctuationMode) {
            for (i in 0..3) {
                if (i >= toInclude!!.size) {
                    break
                }
                val k = CustomKey(requireContext())
                val letter = toInclude[i].lowercase(Locale.ROOT)
                when (letter[0]) {
                    '\n' -> k.setText("enter")
                    ' ' -> k.setText("space")
                    '^' -> k.setText("delete")
                    else -> k.setText(letter[0].toString())
                }
                k.setFingers(letter[0], isRightHanded)
                // getNumTaps chooses the marker drawn on the key: 1 draws none, 2 the double
                // marker, 3 the triple marker, and any other value, such as 0 for an unlisted
                // character, is only logged.
                val numTaps = getNumTaps(
                    letter[0]
                )
                when (numTaps) {
                    1 -> {}
                    2 -> k.setDoubleTriple(false)
                    3 -> k.setDoubleTriple(true)
                    else -> Log.e("Kibi", "Got a value " + numTaps + " for num taps on" + letter)
                }

                // Touching delete removes the character at the cursor directly, without going
                // through handleKeypress, so no prediction update follows. Every other punctuation
                // key goes through handleKeypress with key code 7.
                if (activity.isTouchKeyboard() == true) {
                    k.setOnClickListener {
                        if (letter[0] == '^') {
                            deleteLetterAtCurrentPos()
                        } else {
                            handleKeypress(letter[0], 7, false)
                        }
                    }
                }

                addKeyToLayout(binding!!.topLine, k)
            }
        } else {
            // Letter entries 0 to 3 go in the top line. They are lowercased first and shown and
            // sent in uppercase only while shift is on.
            for (i in 0..3) {
                if (i >= toInclude!!.size) {
                    break
                }
                val k = CustomKey(requireContext())
                val letter = toInclude[i].lowercase(Locale.ROOT)
                if (isShift) {
                    k.setText(letter.uppercase(Locale.ROOT))
                } else {
                    k.setText(letter)
                }
                // When getFingerChar swaps the letter, the key shows the finger pattern of the
                // substitute with the double marker; for example 'j' shows the pattern of 'i' when
                // the activity's J flag is on.
                val fingerChar = getFingerChar(letter[0])
                if (fingerChar != letter[0]) {
                    k.setFingers(fingerChar, isRightHanded)
                    k.setDoubleTriple(false)
                } else {
                    k.setFingers(letter[0], isRightHanded)
                }
                // Each key shows that letter's learning progress, or 0 while knownLetters is null.
                k.setProgress(
                    if (knownLetters != null) knownLetters!!.getProgressPercent(
                        letter[0],
                        true
                    ) else 0
                )

                if (activity.isTouchKeyboard() == true) {
                    k.setOnClickListener {
                        val letterToSend = letter[0]
                        // letter key code, counted from KEYCODE_A
                        val touchKeyCode = letterToSend.code - 'a'.code + 29
                        // For example 'c' gives 99 - 97 + 29 = 31. With shift on, 'C' is sent with
                        // the same key code.
                        handleKeypress(
                            if (isShift)
                                letterToSend.uppercaseChar()
                            else
                                letterToSend,
                            touchKeyCode,
                            false
                        )
                    }
                }

                addKeyToLayout(binding!!.topLine, k)
            }
        }

        // Entries 4 to 6 go in the middle line and mirror the top-line builders. TOP_ROW_SIZE and
        // MIDDLE_ROW_SIZE must match these ranges, because both highlight methods use them to map
        // a list position back to a row.
        if (punctuationMode) {
            for (i in 4..6) {
                if (i >= toInclude!!.size) {
                    break
                }
                val k = CustomKey(requireContext())
                val letter = toInclude[i].lowercase(Locale.ROOT)
                when (letter[0]) {
                    '\n' -> k.setText("enter")
                    ' ' -> k.setText("space")
                    '^' -> k.setText("delete")
                    else -> k.setText(letter[0].toString())
                }
                k.setFingers(letter[0], isRightHanded)
                val numTaps = getNumTaps(
                    letter[0]
                )
                when (numTaps) {
                    1 -> {}
                    2 -> k.setDoubleTriple(false)
                    3 -> k.setDoubleTriple(true)
                    else -> Log.e("Kibi", "Got a value " + numTaps + " for num taps on" + letter)
                }

                if (activity.isTouchKeyboard() == true) {
                    k.setOnClickListener {
                        if (letter[0] == '^') {
                            deleteLetterAtCurrentPos()
                        } else {
                            handleKeypress(letter[0], 7, false)
                        }
                    }
                }

                addKeyToLayout(binding!!.middleLine, k)
            }
        } else {
            // Same letter handling as the top line, for list positions 4 to 6.
            for (i in 4..6) {
                if (i >= toInclude!!.size) {
                    break
                }
                val k = CustomKey(requireContext())
                val letter = toInclude[i].lowercase(Locale.ROOT)
                if (isShift) {
                    k.setText(letter.uppercase(Locale.ROOT))
                } else {
                    k.setText(letter)
                }
                val fingerChar = getFingerChar(letter[0])
                if (fingerChar != letter[0]) {
                    k.setFingers(fingerChar, isRightHanded)
                    k.setDoubleTriple(false)
                } else {
                    k.setFingers(letter[0], isRightHanded)
                }
                k.setProgress(
                    if (knownLetters != null) knownLetters!!.getProgressPercent(
                        letter[0],
                        true
                    ) else 0
                )

                if (activity.isTouchKeyboard() == true) {
                    k.setOnClickListener {
                        val letterToSend = letter[0]
                        // letter key code, counted from KEYCODE_A
                        val touchKeyCode = letterToSend.code - 'a'.code + 29
                        handleKeypress(
                            if (isShift)
                                letterToSend.uppercaseChar()
                            else
                                letterToSend,
                            touchKeyCode,
                            false
                        )
                    }
                }

                addKeyToLayout(binding!!.middleLine, k)
            }
        }
        // While a challenge runs, the rebuilt rows are marked again with the key for the
        // challenge's next character.
        if (challengeState == Companion.CHALLENGE_STATE_RUNNING) {
            highlightPromptKey(binding?.challenge?.nextChar)
        }
    }

    private fun getLevelFromPoints(skillPoints: Int): Int {
        val level: Int
        val d = skillPoints / 100 + 0.01
        val ans = log2(d.toFloat())
        level = if (d < 1) {
            1
        } else {
            ans.toInt() + 2
        }
        return level
    }

    private fun pointsToNextLevel(currentLevel: Int): Int {
        val currentLevelPoints: Int = pointsToThisLevel(currentLevel)
        val nextLevelPoints: Int = pointsToThisLevel(currentLevel + 1)
        return nextLevelPoints - currentLevelPoints
    }

    private fun pointsToThisLevel(level: Int): Int {
        var pts = 0f
        val p = level - 2
        pts = if (p < 0) {
            0f
        } else {
            2.0.pow(p.toDouble()).toFloat()
        }
        return (pts * 100).toInt()
    }

    /**
     * Rebuilds one ScratchLetterProgress per letter from A to Z on each keyboard refresh. Progress
     * is queried with the uppercase character itself.
     */
    private fun setLettersProgress() {
        emptyLayout(binding!!.letterProgressLayout)
        for (i in 'A'..'Z') {
            addLetterProgress(i)
        }
    }

    private fun addLetterProgress(letterToAdd: Char) {
        // Falls back to a density of 1 when display metrics are missing. At density 2.75, for
        // example, the 1 dp and 2 dp margins become 2 px and 5 px after truncation.
        val density = requireContext().resources?.displayMetrics?.density ?: 1f
        val leftRightMargin = (1 * density).toInt()
        val topBottomMargin = (2 * density).toInt()

        val progress = ScratchLetterProgress(requireContext())
        progress.setLetter(letterToAdd.toString())
        progress.setProgress(
            if (knownLetters != null) knownLetters!!.getProgressPercent(
                letterToAdd,
                true
            ) else 0
        )

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            leftRightMargin,
            topBottomMargin,
            leftRightMargin,
            topBottomMargin
        )

        binding?.letterProgressLayout?.addView(progress, params)
    }


    /**
     * Deletes in whichever field is selected. Both the touch delete key and the KEYCODE_DEL branch
     * of handleKeypress use it.
     */
    private fun deleteLetterAtCurrentPos() {
        (selectedView as ScratchpadEdit).deleteAtCursor()
    }

    /**
     * Leaves layouts that are already empty untouched.
     */
    private fun emptyLayout(layout: LinearLayout) {
        if (layout.childCount > 0) {
            layout.removeAllViews()
        }
    }

    /**
     * Redraws the A to Z strip, and addLetterToLayout colours each letter by whether knownLetters
     * marks it as known.
     */
    private fun setLetterLine() {
        emptyLayout(binding!!.lettersLine)
        for (i in 'A'..'Z') {
            addLetterToLayout(i)
        }
    }


    /**
     * Substitutes j with i, q with o, v with a, w with u and z with y, each only while the
     * matching isShow flag on the activity is on; the flags are read on every call. Any other
     * character comes back unchanged.
     */
    private fun getFingerChar(charIn: Char): Char {
        val letterToNoLetter = charArrayOf('j', 'q', 'v', 'w', 'z')
        if (letterToNoLetter.contains(charIn)) {
            val activity = activity as TutorialActivity
            if (charIn == 'j' && activity.isShowJKey()) {
                return 'i'
            } else if (charIn == 'q' && activity.isShowQKey()) {
                return 'o'
            } else if (charIn == 'v' && activity.isShowVKey()) {
                return 'a'
            } else if (charIn == 'w' && activity.isShowWKey()) {
                return 'u'
            } else if (charIn == 'z' && activity.isShowZKey()) {
                return 'y'
            }
        }
        return charIn
    }

    /**
     * Converts the dp constants to pixels with truncation. On a phone at density 3 a key is 162 by
     * 108 px with side margins of 1 px (1.5 truncated) and top and bottom margins of 0 (0.75
     * truncated). The top and bottom margin always uses the phone KEY_MARGIN, even on tablets.
     */
    private fun addKeyToLayout(layout: LinearLayout, keyToAdd: View) {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val density = requireContext().resources.displayMetrics.density
        val keyWidth = (density * (if (isTablet) TABLET_KEY_WIDTH else KEY_WIDTH)).toInt()
        val keyHeight = (density * (if (isTablet) TABLET_KEY_HEIGHT else KEY_HEIGHT)).toInt()
        val leftRightMargin =
            (density * (if (isTablet) TABLET_KEY_MARGIN else KEY_MARGIN)).toInt()
        val topBottomMargin = (density * KEY_MARGIN / 2).toInt()

        val params = LinearLayout.LayoutParams(keyWidth, keyHeight)
        params.setMargins(
            leftRightMargin,
            topBottomMargin,
            leftRightMargin,
            topBottomMargin
        )
        layout.addView(keyToAdd, params)
    }

    /**
     * Same as addKeyToLayout but with the small-key width and margin used for numbers: on a phone
     * at density 3 a key is 156 px wide with no side margin.
     */
    private fun addSmallKeyToLayout(layout: LinearLayout, keyToAdd: View) {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val density = requireContext().resources.displayMetrics.density
        val keyWidth = (density * (if (isTablet) TABLET_SMALL_KEY_WIDTH else SMALL_KEY_WIDTH)).toInt()
        val keyHeight = (density * (if (isTablet) TABLET_KEY_HEIGHT else KEY_HEIGHT)).toInt()
        val leftRightMargin =
            (density * (if (isTablet)
                TABLET_SMALL_KEY_MARGIN else SMALL_KEY_MARGIN)).toInt()
        val topBottomMargin = (density * KEY_MARGIN / 2).toInt()

        val params = LinearLayout.LayoutParams(keyWidth, keyHeight)
        params.setMargins(
            leftRightMargin,
            topBottomMargin,
            leftRightMargin,
            topBottomMargin
        )
        layout.addView(keyToAdd, params)
    }


    /**
     * Adds one letter of the strip. Landscape takes priority over tablet, giving margins of 3 dp
     * in landscape, 4 dp on a tablet in portrait and 2 dp on a phone in portrait.
     */
    private fun addLetterToLayout(letterToAdd: Char) {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val isLandscape =
            resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val density = requireContext().resources?.displayMetrics?.density ?: 1f
        val leftRightMargin = (density * (if (isLandscape)
            3 else if (isTablet) 4 else 2)).toInt()
        val topBottomMargin = (density * 1).toInt()

        // The product is assigned to TextView.textSize, which takes scaled pixels, so the density
        // is applied once here and again by the platform; a phone in portrait at density 2 gets 8
        // sp.
        val textSize =
            density * (if (isLandscape) LANDSCAPE_TEXT_SIZE else if (isTablet) TABLET_TEXT_SIZE else TEXT_SIZE)

        val t = TextView(requireContext())
        t.text = letterToAdd.toString()
        t.textSize = textSize
        // Learned letters get the learnedLetter colour. Every other letter, including all letters
        // while knownLetters is null, gets unlearnedLetter.
        if (knownLetters != null && knownLetters!!.letterKnown(
                letterToAdd,
                true
            )
        ) {
            t.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.learnedLetter
                )
            )
        } else {
            t.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.unlearnedLetter
                )
            )
        }

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            leftRightMargin,
            topBottomMargin,
            leftRightMargin,
            topBottomMargin
        )

        binding?.lettersLine?.addView(t, params)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout without attaching it to the container, because the fragment manager
        // adds the returned root.
        binding = IntroScreen19Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The score's wait ends with the view: the step after it starts a challenge on this page.
        uiScope.coroutineContext.cancelChildren()
        // Stops further ticks and the timeout, whose onFinish would otherwise call stopChallenge
        // and redraw after the view is gone.
        challengeTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Removes the tap callback first, so no tap input reaches the page while it is paused. It then
     * saves the session taps and the seconds spent, for example 95,900 ms since the resume adds 95
     * seconds. It also clears the edit fields' callbacks, which onResume sets again.
     */
    override fun onPause() {
        val activity = activity as TutorialActivity
        activity.setTapCallback(null)
        activity.sessionTaps = sessionTaps
        val seconds = (System.currentTimeMillis() - timestampStarted) / 1000
        activity.secondsOnScratchPad = (activity.secondsOnScratchPad + seconds).toInt()
        binding?.scratchtext?.setCallback(null)
        binding?.challenge?.setCallback(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as TutorialActivity
        activity.completeTutorial()
        // Copies the saved challenge position into the companion fields, so a recreated fragment
        // continues at the level and number the activity stored.
        currentChallengeLevel = activity.getCurrentChallengesLevel()
        currentChallengeNumber = activity.getCurrentChallengesNumber()
        currentWPM = activity.wPMRecord
        sessionTaps = activity.sessionTaps
        val repo = MainPresenterImpl.savedRepository
        // Fetched again on each resume, so a repository that appears later is picked up.
        tapSdk = repo?.TapSdk()

        timestampStarted = System.currentTimeMillis()
        // Skip saves, under the uppercase letter, every letter whose progress is above 0, for
        // example 'e' at 40 is stored as 'E' to 40. It then posts the move two items forward,
        // marks page 19 complete and removes the tap callback so no more taps reach this page.
        binding!!.skip.setOnClickListener {
            newPage = 2
            val letterPoints: HashMap<Char, Int> = java.util.HashMap<Char, Int>()
            for (c in 'a'..'z') {
                val p: Int = if (knownLetters != null) knownLetters!!.getProgressPercent(c, true) else 0
                if(p > 0) {
                    letterPoints[c.uppercaseChar()] = p
                }
            }
            activity.savedLetters = letterPoints
            handler.postDelayed(doDelayed, 10)
            activity.completedTutorialPage(19)
            activity.setTapCallback(null)
        }
        // The three help views share one action: move one item forward and stop receiving taps.
        binding!!.help.setOnClickListener {
            newPage = 1
            handler.postDelayed(doDelayed, 10)
            activity.setTapCallback(null)
        }
        binding!!.helpCircle.setOnClickListener {
            newPage = 1
            handler.postDelayed(doDelayed, 10)
            activity.setTapCallback(null)
        }
        binding!!.helpTouch.setOnClickListener {
            newPage = 1
            handler.postDelayed(doDelayed, 10)
            activity.setTapCallback(null)
        }
        binding!!.settingsButton.setOnClickListener {
        }

//        KEYBOARD STUFF
        binding!!.shiftButton.setText("")
        // Puts the shift key in its plain state; the setKeyBoard call later in onResume applies
        // the actual shift state.
        shiftBackground = binding!!.shiftButton.findViewById(R.id.background)
        binding!!.shiftButton.setIcon(R.drawable.shift)
        shiftBackground!!.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.control_key_border
        )
        val isRightHanded = activity.isRightHanded()
        binding!!.shiftButton.setFingers("shift", isRightHanded)
        // Works only with the touch keyboard, where it sends requestTap with 7 to every connected
        // tap. It does not change isShift; the resulting state comes back through
        // TapShiftSwitchReceived.
        binding!!.shiftButton.setOnClickListener {
//                KEYBOARD KEYS ONLY INPUT TAPS ON TOUCH KEYBOARD
            if (activity.isTouchKeyboard() == true) {
                val connectedTaps = tapSdk?.connectedTaps
                if (connectedTaps != null) {
                    for (address in connectedTaps) {
                        tapSdk?.requestTap(address, 7)
                    }
                }
            }
        }
        // Works only with the touch keyboard, where it sends requestTap with 28 to every connected
        // tap. isSwitch changes only when TapShiftSwitchReceived reports it.
        binding!!.switchButton.setOnClickListener {
//                KEYBOARD KEYS ONLY INPUT TAPS ON TOUCH KEYBOARD
            if (activity.isTouchKeyboard() == true) {
                val connectedTaps = tapSdk?.connectedTaps
                if (connectedTaps != null) {
                    for (address in connectedTaps) {
                        tapSdk?.requestTap(address, 28)
                    }
                }
                binding!!.switchButton.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.key_dip
                    )
                )
            }
        }
        // Moves to the next suggestion set and cancels any pending reset, which would otherwise
        // put the selection back to 0. It then calls handleKeypress with character 0 and key code
        // 0, which changes no text but reschedules the rebuild.
        binding!!.nextButton.setOnClickListener {
//                KEYBOARD KEYS ONLY INPUT TAPS ON TOUCH KEYBOARD
            if (activity.isTouchKeyboard() == true) {
                currentSelection++
                activity.navigatingNext()
                needSetKeyboard = true
                resetSelectionHandler.removeCallbacks(doResetSelection)
                binding!!.nextButton.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.key_dip
                    )
                )
                handleKeypress(0.toChar(), 0, false)
            }
        }
        // Toggles punctuation mode and starts again from the first set; the zero-character
        // handleKeypress call schedules the rebuild.
        binding!!.punctuationKey.setOnClickListener {
//                KEYBOARD KEYS ONLY INPUT TAPS ON TOUCH KEYBOARD
            if (activity.isTouchKeyboard() == true) {
                punctuationMode = !punctuationMode
                currentSelection = 0
                needSetKeyboard = true
                binding!!.punctuationKey.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.key_dip
                    )
                )
                handleKeypress(0.toChar(), 0, false)
            }
        }

        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binding?.scratchtext?.windowToken,
            0
        )
        // The soft keyboard stays hidden. Text arrives as key events through scratchpadKeyDown or
        // from the on-screen keys.
        requireActivity().window
            .setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )

        // The scratchpad is the field selected at the start and shows the cursor.
        binding!!.scratchtext.setFocusableInTouchMode(true)
        binding!!.scratchtext.requestFocus()
        binding!!.scratchtext.isCursorVisible = true
        binding!!.scratchtext.setCallback(this)
        // Every loss of focus posts another refocus; none of the posts is removed, so each one
        // runs.
        binding!!.scratchtext.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                lostFocusHandler.postDelayed(doLostFocus, FOCUS_DELAY)
            }
        }
        selectedView = binding!!.scratchtext

        // Hides any input method on every touch and consumes every event, so the field's own touch
        // handling does not run. On release it selects the scratchpad and, if any challenge state
        // other than NONE is active, ends the challenge, swaps the cursor to the scratchpad and
        // clears highlights.
        binding!!.scratchtext.setOnTouchListener { v, event ->
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding?.scratchtext?.windowToken,
                0
            )
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
                selectedView = binding?.scratchtext
                if (challengeState == Companion.CHALLENGE_STATE_NONE) {
                    Log.i("Kibi", "Shouldn't be able to stop a challenge if you never started a challenge")
                    return@setOnTouchListener true
                }
                // The state is set to NONE before stopChallenge runs, so the redraw posted here
                // hides the timer and the score card.
                challengeState = Companion.CHALLENGE_STATE_NONE
                drawAccordingToChallengeState()
                stopChallenge()
                binding?.scratchtext?.isCursorVisible = true
                binding?.challenge?.isCursorVisible = false
                removeHighlights()
            }
            return@setOnTouchListener true
        }

        binding!!.challenge.setFocusableInTouchMode(true)
        binding!!.challenge.isCursorVisible = false
        binding!!.challenge.setCallback(this)
        binding!!.challenge.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                lostFocusHandler.postDelayed(doLostFocus, FOCUS_DELAY)
            }
        }
        // Selects the challenge field on release and starts a challenge only from the NONE state;
        // a touch during a running or scored challenge is logged and ignored.
        binding!!.challenge.setOnTouchListener { v, event ->
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                binding?.scratchtext?.windowToken,
                0
            )
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
                selectedView = binding?.challenge
                if (challengeState != Companion.CHALLENGE_STATE_NONE) {
                    Log.i("Kibi", "Shouldn't be able to start a challenge in the middle of the challenge")
                    return@setOnTouchListener true
                }
                startNewChallenge()
                binding?.challenge?.isCursorVisible = true
                binding?.scratchtext?.isCursorVisible = false
            }
            return@setOnTouchListener true
        }

        requireActivity().window
            .setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )

        // With FLAG_ALT_FOCUSABLE_IM set on a focusable window, the window does not interact with
        // the input method, which keeps the soft keyboard away while the fields hold focus.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        // A new classifier is made on each resume, so suggestions start from a fresh state with no
        // earlier word context.
        plc = PossibleLettersClassifier()
        plc?.init(resources, 7)

        binding?.wordsPerMinute?.text = currentWPM.toString()

        // Assigned before setKeyBoard so the first rebuild already shows progress and known-letter
        // colours.
        knownLetters = activity.knownLetters

        setKeyBoard()

        tapFwVersion = activity.fwVersion
        // The banner starts from the activity's current connection state; TapConnected and
        // TapDisconnected update it later.
        setErrorBanner(if (activity.isTapConnected()) ERROR_CONNECTED else ERROR_NOT_CONNECTED)
        drawAccordingToChallengeState()

        // Registered last, so TapInput and TapShiftSwitchReceived run only after plc,
        // knownLetters, selectedView and the keys exist.
        activity.setTapCallback(this)
    }

    /**
     * Resets the counters and loads the next challenge string into the challenge field. It sets
     * the state to STARTING and creates a countdown timer that stays idle until TapInput sees a
     * qualifying tap.
     */
    fun startNewChallenge() {
        challengeState = CHALLENGE_STATE_STARTING
        secondsOfChallengeTaken = 0
        currentWPM = 0
        currentAccuracyPercent = 0
        // May move to the next level and save the new position on the activity.
        val nextString: String = getNextChallengeString()
        binding?.challenge?.startChallenge(nextString)
        // When the text begins with a capital and shift is off, sends the same requestTap 7 that
        // the shift button sends to every connected tap.
        val capitals: Boolean = nextString[0].isUpperCase()
        if(capitals && !isShift) {
            val connectedTaps = tapSdk?.connectedTaps
            if (connectedTaps != null) {
                for (address in connectedTaps) {
                    tapSdk?.requestTap(address, 7)
                }
            }
        }
        // 30 seconds, ticking every second.
        challengeTimer = object : CountDownTimer(CHALLENGE_SECONDS * 1000, 1000) {

            // Callback function, fired on regular interval
            override fun onTick(millisUntilFinished: Long) {
                val handler: Handler = Handler(Looper.getMainLooper())
                handler.post {
                    // Rounds the remaining milliseconds to the nearest second, for example 29,987
                    // ms gives 30,487 / 1000 = 30.
                    binding?.challengeTime?.text = (((millisUntilFinished + 500) / 1000)).toString()
                    // The count rises once per tick and is read by recalculateWPM as the elapsed
                    // seconds.
                    secondsOfChallengeTaken++
                }
            }

            override fun onFinish() {
                // Timeout path: FINISHED blocks further keypresses, and stopChallenge stops the
                // timer and computes words per minute from the text typed so far.
                challengeState = CHALLENGE_STATE_FINISHED
                stopChallenge()
                executeAsyncTask(uiScope,
                    {
                        // Accuracy compares typed and challenge characters position by position,
                        // stopping at the challenge length, and divides by the number of typed
                        // characters. For example "helo" against "hello" has 3 matches out of 4,
                        // giving 75. Empty input leaves it at 0.
                        currentAccuracyPercent = 0
                        val typedStr = binding?.challenge?.typedText ?: ""
                        val completedStr = binding?.challenge?.challengeText ?: ""
                        if (typedStr != "") {
                            val completedLetters = typedStr.toList()
                            val challengeLength = completedStr.length
                            var index = 0
                            var correct = 0
                            for (c in completedLetters) {
                                if (index >= challengeLength) break
                                if (c == completedStr[index]) {
                                    correct++
                                }
                                index++
                            }
                            currentAccuracyPercent = (correct * 100) / completedLetters.size
                        }
                    },
                    {
                        Log.i("Kibi", "Never got to the final calculation")
                    },
                    {
                        drawAccordingToChallengeState()
                    })
            }

        }
        // Draws the STARTING layout: the full 30 seconds and the challenge header.
        drawAccordingToChallengeState()
    }

    /**
     * Reads the string at currentChallengeNumber in the array for currentChallengeLevel. When the
     * number is past the end of the array, it sets the number to 0, moves one level up (or stays
     * on the last level), saves both on the activity and looks again. For example, with 10 strings
     * in level 0 and number 10, the result is the first string of level 1. On the last level the
     * same step starts that level again from its first string.
     */
    private fun getNextChallengeString(): String {
        val currentLevel = challengesLevels[currentChallengeLevel]

        val strArray = resources.getStringArray(currentLevel)

        if (strArray.size <= currentChallengeNumber) {
            currentChallengeNumber = 0
            currentChallengeLevel++

            if (currentChallengeLevel >= challengesLevels.size) {
                currentChallengeLevel = challengesLevels.size - 1
            }

            val activity = activity as TutorialActivity
            activity.setCurrentChallengeLevel(currentChallengeLevel)
            activity.setCurrentChallengeNumber(currentChallengeNumber)
            return getNextChallengeString()
        } else {
            return strArray[currentChallengeNumber]
        }
    }

    /**
     * Counts five characters as one word. A complete challenge is credited with the full challenge
     * text, and an unfinished one with the typed text. Each five uncorrected errors per minute are
     * subtracted, and the result is clamped at 0 on both API branches. Example: 50 characters in
     * 20 seconds is 10 words / 0.333 min = 30 wpm, and 5 uncorrected errors subtract 3, giving 27.
     */
    private fun recalculateWPM(complete: Boolean) {
        val input: String? = if (complete) {
            binding?.challenge?.challengeText
        } else {
            binding?.challenge?.typedText
        }
        val fiveWordChars = (input?.length?.toFloat() ?: 0f) / 5

        // e.g. 0.5min
        val timeInMins = secondsOfChallengeTaken / 60.0

        val actualWPM = fiveWordChars / timeInMins

        val correctionWPM =
            ((binding?.challenge?.getUncorrectedErrors()?.toFloat() ?: 0f) / 5) / timeInMins
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            currentWPM = max((actualWPM - correctionWPM).toFloat(), 0f).toInt()
        } else {
            currentWPM = 0
            if (actualWPM - correctionWPM > 0) {
                currentWPM = (actualWPM - correctionWPM).toFloat().toInt()
            }
        }

        // The record is compared only for a completed challenge. Beating it updates the header,
        // saves the new record on the activity and marks the score card for the high-score
        // animation.
        if (!complete)
            return   // don't need to check for high score if we haven't completed the challenge

        val activity = activity as TutorialActivity
        val savedWpm = activity.wPMRecord
        if (currentWPM > savedWpm) {
            binding?.wordsPerMinute?.text = currentWPM.toString()
            activity.setWPMRecord(currentWPM)
            newHighScore = true
        }
    }

    /**
     * Leaves currentAccuracyPercent unchanged when there is no typed text or no challenge text.
     * Because it divides by the typed length, characters typed past the end of the challenge count
     * as misses: "cats" against "cat" gives 3 / 4 = 75.
     */
    private fun recalculateAccuracy(complete: Boolean) {
        val stringInput: String = binding?.challenge?.typedText ?: return
        val numChar = stringInput.length
        if (numChar == 0) {
            return
        }

        val challengeLength = binding?.challenge?.challengeText?.length ?: return

        var correctChars = 0
        var challengeIndex = 0
        for (c in stringInput) {
            if (challengeIndex >= challengeLength) break
            if (c == binding?.challenge?.challengeText!![challengeIndex]) {
                correctChars++
            }
            challengeIndex++
        }

        currentAccuracyPercent = (correctChars * 100) / numChar
    }

    /**
     * Computes words per minute from the typed text, stops and drops the timer, ends the challenge
     * in the field and empties the field's text.
     */
    private fun stopChallenge() {
        recalculateWPM(false)
        challengeTimer?.cancel()
        challengeTimer = null
        binding?.challenge?.endChallenge()
        val empty = Editable.Factory.getInstance().newEditable("")
        binding?.challenge?.text = empty
    }

    /**
     * Called from handleKeypress once the last challenge character is matched. It stops the timer,
     * marks the challenge COMPLETED and scores it against the full challenge text.
     */
    private fun completedChallenge() {
        challengeTimer?.cancel()
        challengeTimer = null
        challengeState = CHALLENGE_STATE_COMPLETED

        recalculateWPM(true)
        // A result below 1 wpm is treated as a timeout. The challenge number is not advanced, and
        // the same string is loaded again once the steps scheduled here have run.
        if (currentWPM < 1) {
            challengeState = CHALLENGE_STATE_FINISHED
            stopChallenge()
            executeAsyncTask(uiScope,
                {
                    drawAccordingToChallengeState()
                },
                IntroScreenFragment19SlowChallengeSleepAction,
                {
                    startNewChallenge()
                })
            return
        }
        recalculateAccuracy(true)
        // The score card is drawn and the challenge number is raised and saved before
        // startNewChallenge reads it, so the next challenge uses the following string.
        executeAsyncTask(uiScope,
            {
                drawAccordingToChallengeState()
                currentChallengeNumber++
                val tutorialActivity = activity as TutorialActivity
                tutorialActivity.completedAChallenge()
                tutorialActivity.setCurrentChallengeNumber(currentChallengeNumber)
            },
            IntroScreenFragment19ScoreSleepAction,
            {
                startNewChallenge()
            })
        binding?.challenge?.endChallenge()
    }

    /**
     * Posts to the main looper, so the timer and coroutine callbacks can call it. The state is
     * read when the post runs, not when this method is called. NONE hides everything; STARTING and
     * RUNNING show the timer and header; FINISHED and COMPLETED add the score card.
     */
    fun drawAccordingToChallengeState() {
        val handler: Handler = Handler(Looper.getMainLooper())
        handler.post {
            when (challengeState) {
                CHALLENGE_STATE_NONE -> {
                    binding!!.challengeTime.visibility = View.INVISIBLE
                    binding!!.timeLabel.visibility = View.INVISIBLE
                    binding!!.challengeLabel.visibility = View.INVISIBLE
                    binding!!.scoreCard.visibility = View.GONE
                    binding!!.animationHighScore.visibility = View.GONE
                    binding!!.animationRegularScore.visibility = View.GONE
                    binding!!.wpmHighScore.clearAnimation()
                    binding!!.wpmHighScore.visibility = View.GONE
                    binding!!.highScoreWpmLayout.clearAnimation()
                    binding!!.highScoreWpmLayout.visibility = View.GONE
                    binding!!.regularScoreWpmLayout.clearAnimation()
                    binding!!.regularScoreWpmLayout.visibility = View.GONE
                    binding!!.highScoreAccuracyLayout.clearAnimation()
                    binding!!.highScoreAccuracyLayout.visibility = View.GONE
                    binding!!.regularScoreAccuracyLayout.clearAnimation()
                    binding!!.regularScoreAccuracyLayout.visibility = View.GONE
                    binding!!.newLearnedLettersLayout.clearAnimation()
                    binding!!.newLearnedLettersLayout.visibility = View.GONE
                }
                CHALLENGE_STATE_STARTING -> {
                    binding!!.challengeTime.visibility = View.VISIBLE
                    binding!!.challengeTime.text = CHALLENGE_SECONDS.toString()
                    binding!!.timeLabel.visibility = View.VISIBLE
                    binding!!.challengeLabel.visibility = View.VISIBLE
                    // The header is 1-based: level 0 and number 2 are shown as 1 and 3.
                    binding!!.challengeLabel.text = String.format(
                        getString(R.string.challenge_header),
                        currentChallengeLevel + 1,
                        currentChallengeNumber + 1
                    )
                    binding!!.scoreCard.visibility = View.GONE
                    binding!!.animationHighScore.visibility = View.GONE
                    binding!!.animationRegularScore.visibility = View.GONE
                    binding!!.wpmHighScore.clearAnimation()
                    binding!!.wpmHighScore.visibility = View.GONE
                    binding!!.highScoreWpmLayout.clearAnimation()
                    binding!!.highScoreWpmLayout.visibility = View.GONE
                    binding!!.regularScoreWpmLayout.clearAnimation()
                    binding!!.regularScoreWpmLayout.visibility = View.GONE
                    binding!!.highScoreAccuracyLayout.clearAnimation()
                    binding!!.highScoreAccuracyLayout.visibility = View.GONE
                    binding!!.regularScoreAccuracyLayout.clearAnimation()
                    binding!!.regularScoreAccuracyLayout.visibility = View.GONE
                    binding!!.newLearnedLettersLayout.clearAnimation()
                    binding!!.newLearnedLettersLayout.visibility = View.GONE
                }
                CHALLENGE_STATE_RUNNING -> {
                    binding!!.challengeTime.visibility = View.VISIBLE
                    // Remaining seconds are 30 minus the ticks counted, for example 12 after 18
                    // ticks.
                    binding!!.challengeTime.text = (CHALLENGE_SECONDS - secondsOfChallengeTaken).toString()
                    binding!!.timeLabel.visibility = View.VISIBLE
                    binding!!.challengeLabel.visibility = View.VISIBLE
                    binding!!.challengeLabel.text = String.format(
                        getString(R.string.challenge_header),
                        currentChallengeLevel + 1,
                        currentChallengeNumber + 1
                    )
                    binding!!.scoreCard.visibility = View.GONE
                    binding!!.animationHighScore.visibility = View.GONE
                    binding!!.animationRegularScore.visibility = View.GONE
                    binding!!.wpmHighScore.clearAnimation()
                    binding!!.wpmHighScore.visibility = View.GONE
                    binding!!.highScoreWpmLayout.clearAnimation()
                    binding!!.highScoreWpmLayout.visibility = View.GONE
                    binding!!.regularScoreWpmLayout.clearAnimation()
                    binding!!.regularScoreWpmLayout.visibility = View.GONE
                    binding!!.highScoreAccuracyLayout.clearAnimation()
                    binding!!.highScoreAccuracyLayout.visibility = View.GONE
                    binding!!.regularScoreAccuracyLayout.clearAnimation()
                    binding!!.regularScoreAccuracyLayout.visibility = View.GONE
                    binding!!.newLearnedLettersLayout.clearAnimation()
                    binding!!.newLearnedLettersLayout.visibility = View.GONE
                }
                CHALLENGE_STATE_FINISHED, CHALLENGE_STATE_COMPLETED -> {
                    binding!!.challengeTime.visibility = View.VISIBLE
                    binding!!.challengeTime.text = (CHALLENGE_SECONDS - secondsOfChallengeTaken).toString()
                    binding!!.timeLabel.visibility = View.VISIBLE
                    binding!!.challengeLabel.visibility = View.VISIBLE
                    binding!!.challengeLabel.text = String.format(
                        getString(R.string.challenge_header),
                        currentChallengeLevel + 1,
                        currentChallengeNumber + 1
                    )
                    binding!!.scoreCard.visibility = View.VISIBLE
                    // On a new record, the high-score parts fade in one after another (1 s, 2 s, 3
                    // s) and the flag is cleared, so a later redraw shows the regular card.
                    if (newHighScore) {
                        binding!!.animationHighScore.visibility = View.VISIBLE
                        binding!!.animationHighScore.playAnimation()
                        binding!!.animationRegularScore.visibility = View.INVISIBLE

                        binding!!.wpmHighScore.visibility = View.VISIBLE
                        binding!!.wpmHighScore.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                R.anim.text_fade_in_1s
                            )
                        )
                        binding!!.highScoreWpmLayout.visibility = View.VISIBLE
                        binding!!.highScoreWpmLayout.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                R.anim.text_fade_in_2s
                            )
                        )
                        binding!!.regularScoreWpmLayout.clearAnimation()
                        binding!!.regularScoreWpmLayout.visibility = View.GONE
                        binding!!.highScoreAccuracyLayout.visibility = View.VISIBLE
                        binding!!.highScoreAccuracyLayout.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                R.anim.text_fade_in_3s
                            )
                        )
                        binding!!.regularScoreAccuracyLayout.clearAnimation()
                        binding!!.regularScoreAccuracyLayout.visibility = View.GONE
                        newHighScore = false
                    } else {
                        binding!!.animationHighScore.visibility = View.INVISIBLE
                        binding!!.animationRegularScore.visibility = View.VISIBLE
                        binding!!.animationRegularScore.playAnimation()

                        binding!!.wpmHighScore.visibility = View.GONE
                        binding!!.highScoreAccuracyLayout.clearAnimation()
                        binding!!.highScoreAccuracyLayout.visibility = View.GONE
                        binding!!.regularScoreAccuracyLayout.visibility = View.VISIBLE
                        binding!!.regularScoreAccuracyLayout.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                R.anim.text_fade_in_2s
                            )
                        )
                        binding!!.highScoreWpmLayout.visibility = View.INVISIBLE
                        binding!!.highScoreWpmLayout.clearAnimation()
                        binding!!.regularScoreWpmLayout.visibility = View.VISIBLE
                        binding!!.regularScoreWpmLayout.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                R.anim.text_fade_in_1s
                            )
                        )
                    }
                    binding!!.scoreCardWpm.text = currentWPM.toString()
                    binding!!.regularScoreCardWpm.text = currentWPM.toString()
                    binding!!.scoreCardAccuracy.text = String.format(
                        getString(R.string.final_accuracy_percentage),
                        currentAccuracyPercent
                    )
                    binding!!.regularScoreCardAccuracy.text = String.format(
                        getString(R.string.final_accuracy_percentage),
                        currentAccuracyPercent
                    )

                    // Lists the letters learned during the challenge in uppercase, each followed
                    // by a space, for example "Q Z ", then empties the list so each letter is
                    // announced once.
                    if (learnedLetters.size > 0) {
                        binding!!.newLearnedLettersLayout.visibility = View.VISIBLE
                        binding!!.newLetters.text = ""
                        for (c in learnedLetters) {
                            val newW = c.toString().uppercase(Locale.ROOT) + " "
                            binding!!.newLetters.text = binding!!.newLetters.text.toString() + newW
                        }
                        binding!!.newLearnedLettersLayout.startAnimation(
                            AnimationUtils.loadAnimation(
                                activity,
                                R.anim.text_fade_in_3s
                            )
                        )

                        learnedLetters.clear()
                    }
                }
            }
        }
    }

    /**
     * Applies one key to the selected field and updates prediction. A character above 0 is
     * inserted; key code KEYCODE_DEL with character 0 deletes; any other zero-character call only
     * refreshes the prediction. It takes up to 20 characters before the cursor as context, works
     * out the word being typed, passes it to plc and schedules the keyboard rebuild. fromTap marks
     * input that came from the device, which is the only input that counts as session taps and
     * updates letter learning.
     */
    private fun handleKeypress(charToAdd: Char, keyCode: Int, fromTap: Boolean) {
        removeHighlights()
        // No classifier yet, so nothing changes, not even the text.
        if (plc == null) {
            return
        }
        // While the score card shows, every key is ignored until the next challenge starts.
        if (challengeState == CHALLENGE_STATE_FINISHED || challengeState == CHALLENGE_STATE_COMPLETED) {
            return
        }
        // A touch key typed with shift on but not locked sends the same requestTap 7 as the shift
        // button, so shift applies to a single character.
        if (!fromTap && isShift && !isShiftLock) {
            val connectedTaps = tapSdk?.connectedTaps
            if (connectedTaps != null) {
                for (address in connectedTaps) {
                    tapSdk?.requestTap(address, 7)
                }
            }
        }
        var curText = (selectedView as ScratchpadEdit).text ?: ""
        var afterWord: String
        var afterChar = false
        val sel = (selectedView as ScratchpadEdit).selectionStart
        // Context is at most the 20 characters before the cursor: with the cursor at 25 it covers
        // positions 5 to 24, and with the cursor at 0 it is empty.
        val start = 0.coerceAtLeast(sel - 20)
        val echoCharStr =
            (if (sel > start) curText.subSequence(start, sel) else "").toString()
        val echostringlength = echoCharStr.length
        if (charToAdd > 0.toChar()) {
            // A space ends the word. If the character before it is a period, plc restarts at a
            // sentence start, otherwise at a word start, and afterChar stops the word from being
            // sent below.
            if (charToAdd == ' ') {
                if (echoCharStr.length > 1 && echoCharStr[echoCharStr.length - 1] == '.') {
                    plc?.resetToBeginningOfSentence()
                } else {
                    plc?.resetToBeginningOfWord()
                }
                afterWord = echoCharStr
                afterChar = true
            } else {
                afterWord = echoCharStr + charToAdd
                if (fromTap) {
                    // Only tapped letters are recorded as learning. A letter that moves from
                    // unknown to known during a running challenge is saved for the score card.
                    val charWasKnown =
                        if (knownLetters != null) knownLetters!!.letterKnown(charToAdd, true) else false
                    knownLetters!!.addLearning(charToAdd, true)

                    // check if the letter just got learned
                    if (!charWasKnown && if (knownLetters != null) knownLetters!!.letterKnown(
                            charToAdd, true) else false) {
                        if (challengeState == CHALLENGE_STATE_RUNNING) {
                            learnedLetters.add(charToAdd)
                        }
                    }
                }
            }
            // The dip animation is played before the text changes, using the key positions of the
            // current rows.
            maybeHighlightTappedLetter(charToAdd)
            (selectedView as ScratchpadEdit).appendAtCursor(charToAdd)

            if (challengeState == CHALLENGE_STATE_RUNNING) {
                binding!!.typedLetter.text = charToAdd.toString()
                binding!!.typedLetter.clearAnimation()
                binding!!.typedLetter.visibility = View.VISIBLE
                binding!!.typedLetter.alpha = 1.0f
                binding!!.typedLetter.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.fade_letter
                    )
                )

                // The challenge ends once the field's position has reached the end of the
                // challenge text and no character is waiting. Before that, accuracy is updated
                // after each key.
                val challengeTextLength: Int = binding?.challenge?.challengeText?.length ?: 0
                if (binding?.challenge?.currentPos!! >= challengeTextLength) {
                    val waitingChar: Char? = binding?.challenge?.currentCharInWaiting
                    if (waitingChar == null) {
                        completedChallenge()
                    }
                } else {
                    recalculateAccuracy(false)
                }
            }
            if (fromTap) {
                sessionTaps++
            }
        } else {
            // Deletion needs context before the cursor. For example, with "the cat" before the
            // cursor the remaining word context becomes "the ca", and a tapped delete also dips
            // the '^' key.
            if (echostringlength > 0 && keyCode == KeyEvent.KEYCODE_DEL) {
                afterWord = echoCharStr.substring(0, echostringlength - 1)
                if (fromTap) {
                    maybeHighlightTappedLetter('^')
                }
                deleteLetterAtCurrentPos()
            } else {
                afterWord = echoCharStr
            }
        }
        // A trailing period restarts plc at a sentence start. Otherwise, unless the context ends
        // in a space or a space was just typed, the word is the text after the last space: "the
        // ca" gives "ca", and "cat" with no space gives "cat".
        val lastSpace = afterWord.lastIndexOf(" ")
        val lastPeriod = afterWord.lastIndexOf(".")
        var currentWord = ""
        if (lastPeriod == afterWord.length - 1) {
            plc?.resetToBeginningOfSentence()
        } else if (lastSpace != afterWord.length - 1
            && !afterChar
        ) {
            currentWord = if (lastSpace > -1) {
                afterWord.substring(lastSpace + 1)
            } else {
                afterWord
            }
        }
        // Sends the lowercased word only when it is not empty and the key was not a space.
        val toSend = !(afterChar || currentWord.isEmpty())
        if (toSend) {
            plc?.setWithWord(currentWord.lowercase(Locale.ROOT))
        }

        // Only real characters schedule the return to the first suggestion set; next, punctuation
        // and delete calls do not.
        if (charToAdd != 0.toChar()) {
            resetSelectionHandler.postDelayed(doResetSelection, 200)
        }

        predictionHandler.removeCallbacks(doPrediction)
        predictionHandler.postDelayed(doPrediction, 200)
    }

    /**
     * Restores the plain borders and stops the breathing animation on the highlighted letter key
     * and control key, then drops both references so a second call does nothing.
     */
    private fun removeHighlights() {
        if (currentHighlightedKey != null) {
            currentHighlightedKey!!.clearAnimation()
            currentHighlightedKey!!.findViewById<View?>(R.id.background)?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.key_border)
            currentHighlightedKey = null
        }
        if (currentHighlightedControlKey != null) {
            currentHighlightedControlKey!!.clearAnimation()
            currentHighlightedControlKey!!.findViewById<View?>(R.id.background)?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.control_key_border)
            currentHighlightedControlKey = null
        }
    }

    /**
     * Plays a short dip on the key showing inputChar. It finds the character's position in the
     * same list setKeyBoard used and maps it to a row: in normal and punctuation modes, positions
     * 0 to 3 are top-line children and 4 to 6 are middle-line children (5 becomes middle child 1).
     * In switch mode on a phone, position 8 becomes middle child 1. Characters not on the current
     * keys are ignored.
     */
    private fun maybeHighlightTappedLetter(inputChar: Char) {
        var tappedView: View? = null
        var toInclude: ArrayList<String>? = plc?.getLetters(currentSelection)
        val encounteredChar = AtomicBoolean(false)
        var charPosition = 0
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (punctuationMode) {
            toInclude = plc?.getPunctuation(currentSelection)
        }
        if (isSwitch) {
            toInclude = plc?.getNumbers_2()
        }

        // exit early
        if(toInclude == null) {return}


        // Matches the first character of each entry without regard to case, so 'E' finds "e".
        for (c in toInclude) {
            if (c[0].equals(inputChar, ignoreCase = true)) {
                encounteredChar.set(true)
                break
            }
            charPosition++
        }
        if (!encounteredChar.get()) {
            return
        }
        val switchKeys = if (isTablet) TABLET_TOP_ROW_NUMBERS_SIZE else TOP_ROW_NUMBERS_SIZE
        val switchedSmallKeys =
            if (isTablet) TABLET_MIDDLE_ROW_NUMBERS_SIZE else MIDDLE_ROW_NUMBERS_SIZE
        if (isSwitch) {
            tappedView = binding!!.topLine.getChildAt(charPosition)
            if (charPosition < switchKeys) {
                tappedView = binding!!.topLine.getChildAt(charPosition)
            } else if (charPosition < switchKeys + switchedSmallKeys) {
                tappedView = binding!!.middleLine.getChildAt(charPosition - switchKeys)
            } else {
                Log.e("Kibi", "Error getting char '" + inputChar + "' at position " + charPosition)
            }
        } else if (charPosition < TOP_ROW_SIZE) {
            tappedView = binding!!.topLine.getChildAt(charPosition)
        } else if (charPosition < TOP_ROW_SIZE + MIDDLE_ROW_SIZE) {
            tappedView = binding!!.middleLine.getChildAt(charPosition - TOP_ROW_SIZE)
        } else {
            Log.e("Kibi", "Error getting char '" + inputChar + "' at position " + charPosition)
        }
        if (tappedView == null) return
        tappedView.startAnimation(
            AnimationUtils.loadAnimation(
                activity,
                R.anim.key_dip
            )
        )
    }

    /**
     * Marks the key the user needs next with a breathing highlight. If the character is not on the
     * current keys, it highlights the control key that leads there instead. If the key is shown
     * but the shift state does not match the character's case, it highlights shift. Otherwise it
     * highlights the key itself. Null does nothing.
     */
    private fun highlightPromptKey(nextChar: Char?) {
        if (nextChar == null) return
        var promptView: View? = null
        var toInclude: ArrayList<String>? = plc?.getLetters(currentSelection)
        val encounteredChar = AtomicBoolean(false)
        var charPosition = 0
        val isTablet = resources.getBoolean(R.bool.isTablet)
        if (punctuationMode) {
            toInclude = plc?.getPunctuation(currentSelection)
        }
        if (isSwitch) {
            toInclude = plc?.getNumbers_2()
        }

        // exit early
        if(toInclude == null) {return}

        for (c in toInclude) {
            if (c[0].equals(nextChar, ignoreCase = true)) {
                encounteredChar.set(true)
                break
            }
            charPosition++
        }
        if (!encounteredChar.get()) {
            var controlKey: View? = null
            // In switch mode the way out is always the switch key. In punctuation mode,
            // punctuation not on the keys points to next for another set, a digit points to
            // switch, and a letter points to the punctuation key to leave the mode. In letter
            // mode, a digit points to switch, punctuation to the punctuation key and a missing
            // letter to next.
            if (isSwitch) {
                controlKey = binding?.switchButton
            } else if (punctuationMode) {
                if (plc?.isPunctuation(nextChar) == true) {
                    controlKey = binding?.nextButton
                } else if (Character.isDigit(nextChar)) {
                    controlKey = binding?.switchButton
                } else {
                    controlKey = binding?.punctuationKey
                }
            } else {
                if (Character.isDigit(nextChar)) {
                    controlKey = binding?.switchButton
                } else if (plc?.isPunctuation(nextChar) == true) {
                    controlKey = binding?.punctuationKey
                } else {
                    controlKey = binding?.nextButton
                }
            }
            if (controlKey == null) {
                Log.i("Kibi", "FOUND NOTHING TO HIGHLIGHT!!!")
                return
            }
            val backgroundView = controlKey.findViewById<View?>(R.id.background)
            backgroundView?.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.control_key_border_highlight
            )
            controlKey.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.button_breathing
                )
            )
            currentHighlightedControlKey = controlKey
            return
        } else if (isShift != Character.isUpperCase(nextChar)) {
            val shiftKey: View? = binding?.shiftButton
            val backgroundView = shiftKey?.findViewById<View?>(R.id.background)
            backgroundView?.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.control_key_border_highlight
            )
            shiftKey?.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.button_breathing
                )
            )
            currentHighlightedControlKey = shiftKey
            return
        }
        // The position is mapped to a row as in maybeHighlightTappedLetter, and the view is stored
        // so removeHighlights can reset it.
        val switchKeys = if (isTablet) TABLET_TOP_ROW_NUMBERS_SIZE else TOP_ROW_NUMBERS_SIZE
        val switchedSmallKeys =
            if (isTablet) TABLET_MIDDLE_ROW_NUMBERS_SIZE else MIDDLE_ROW_NUMBERS_SIZE
        if (isSwitch) {
            promptView = binding!!.topLine.getChildAt(charPosition)
            if (charPosition < switchKeys) {
                promptView = binding!!.topLine.getChildAt(charPosition)
            } else if (charPosition < switchKeys + switchedSmallKeys) {
                promptView = binding!!.middleLine.getChildAt(charPosition - switchKeys)
            } else {
                Log.e("Kibi", "Error getting char '" + nextChar + "' at position " + charPosition)
            }
        } else if (charPosition < TOP_ROW_SIZE) {
            promptView = binding!!.topLine.getChildAt(charPosition)
        } else if (charPosition < TOP_ROW_SIZE + MIDDLE_ROW_SIZE) {
            promptView = binding!!.middleLine.getChildAt(charPosition - TOP_ROW_SIZE)
        } else {
            Log.e("Kibi", "Error getting char '" + nextChar + "' at position " + charPosition)
        }
        if (promptView == null) return
        val backgroundView = promptView.findViewById<View?>(R.id.background)
        backgroundView?.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.key_border_highlight
        )
        promptView.startAnimation(
            AnimationUtils.loadAnimation(
                activity,
                R.anim.button_breathing
            )
        )
        currentHighlightedKey = promptView
    }

    /**
     * Updates the connection banner through executeAsyncTask on uiScope, using ERROR_CONNECTED or
     * ERROR_NOT_CONNECTED.
     */
    private fun setErrorBanner(errorId: Int) {
        executeAsyncTask(
            uiScope,
            IntroScreenFragment19ErrorBannerUpdate(errorId, this),
            IntroScreenFragment19ErrorBannerResultProvider,
            IntroScreenFragment19ErrorBannerIgnoringAction)
    }

    /**
     * Receives each tap from the device. The text itself does not come from here; it arrives
     * through scratchpadKeyDown. This method starts the challenge clock and handles doubled taps.
     */
    override fun TapInput(tapIdentifier: String, index: Int, repeat: Int) {
        val activity = activity as TutorialActivity

        // The first tap with an index other than 7 starts the clock and moves STARTING to RUNNING.
        if(challengeState == CHALLENGE_STATE_STARTING && index != 7) {
            challengeTimer?.start()
            challengeState = CHALLENGE_STATE_RUNNING

            drawAccordingToChallengeState()
        }

        needSetKeyboard = false

        // Only doubled inputs act here: index 3 toggles punctuation mode like the punctuation key,
        // and index 24 moves to the next set like the next key. Both tell the selected field, and
        // any other index or repeat count does nothing more.
        if (repeat == 2) {
            if (index == 3) {
                punctuationMode = !punctuationMode
                (selectedView as ScratchpadEdit).gotPunctuation()
                Handler(Looper.getMainLooper()).post {
                    binding?.punctuationKey?.startAnimation(
                        AnimationUtils.loadAnimation(
                            activity,
                            R.anim.key_dip
                        )
                    )
                }
                currentSelection = 0
                needSetKeyboard = true
            } else if (index == 24) {
                currentSelection++
                (selectedView as ScratchpadEdit).gotNextSet()
                activity.navigatingNext()
                resetSelectionHandler.removeCallbacks(doResetSelection)
                Handler(Looper.getMainLooper()).post {
                    binding?.nextButton?.startAnimation(
                        AnimationUtils.loadAnimation(
                            activity,
                            R.anim.key_dip
                        )
                    )
                }
                needSetKeyboard = true
            }
        }
    }

    /**
     * Reads the firmware version again and shows the connected banner.
     */
    override fun TapConnected() {
        val activity = activity as TutorialActivity
        tapFwVersion = activity.fwVersion
        setErrorBanner(ERROR_CONNECTED)
    }

    override fun TapKeyboardSelected() {}

    /**
     * Shows the not-connected banner; the shift and switch flags are left as they were.
     */
    override fun TapDisconnected() {
        setErrorBanner(ERROR_NOT_CONNECTED)
    }

    /**
     * Receives the device's shift and switch state and decides what to redraw by comparing it with
     * the previous flags.
     */
    override fun TapShiftSwitchReceived(tapIdentifier: String, index: Int) {
        val isShiftPrev: Boolean = isShift
        val isShiftLockPrev: Boolean = isShiftLock
        val isSwitchPrev: Boolean = isSwitch

        // The first element is the shift level (0 off, 1 shift, above 1 lock) and the second is
        // the switch state (above 0 on).
        val shiftAndSwitch: IntArray = TapSdk.toShiftAndSwitch(index)

        isShift = shiftAndSwitch[0] > 0
        isShiftLock = shiftAndSwitch[0] > 1

        isSwitch = shiftAndSwitch[1] > 0
        // The challenge field is told the switch state too.
        binding?.challenge?.isSwitch = isSwitch
        if (isSwitch) {
            punctuationMode = false
        }
        // A switch change goes back to the first set and schedules a debounced rebuild that shows
        // numbers or letters.
        if (isSwitch != isSwitchPrev) {
            currentSelection = 0
            predictionHandler.removeCallbacks(doPrediction)
            predictionHandler.postDelayed(doPrediction, 200)
            Handler(Looper.getMainLooper()).post {
                binding?.switchButton?.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.key_dip
                    )
                )
            }
        }
        // A shift or lock change animates the shift key. It rebuilds at once only when shift
        // itself flipped or a rebuild is pending, so a change of lock alone with shift already on
        // leaves the keys as they are.
        if (isShift != isShiftPrev || isShiftLock != isShiftLockPrev) {
            executeAsyncTask(uiScope,
                {
                    binding?.shiftButton?.startAnimation(
                        AnimationUtils.loadAnimation(
                            activity,
                            R.anim.key_dip
                        )
                    )
                    if (needSetKeyboard || isShift != isShiftPrev) {
                        setKeyBoard()
                    }
                },
                IntroScreenFragment19ShiftSwitchResultProvider,
                IntroScreenFragment19ShiftSwitchIgnoringAction)
        }
    }

    /**
     * Turns a key event from the edit field into a keypress marked as a tap. A null event, or a
     * key with no character such as delete, gives character 0, which handleKeypress handles by key
     * code.
     */
    override fun scratchpadKeyDown(keyCode: Int, event: KeyEvent?) {
        val charAsInt = event?.unicodeChar
        val keyAsChar =
            if (charAsInt == null) {(0.toChar())}
            else {(charAsInt.toChar())}
        handleKeypress(keyAsChar, keyCode, true)
    }

    /**
     * Number of taps drawn on a punctuation key's marker: 1 for space, newline and '^', 2 or 3 for
     * the listed symbols, and 0 for anything else, which setKeyBoard logs.
     */
    private fun getNumTaps(inputChar: Char): Int {
        if (inputChar == ' ') return 1
        if (inputChar == '.') return 2
        if (inputChar == ',') return 2
        if (inputChar == '?') return 2
        if (inputChar == '!') return 2
        if (inputChar == '\n') return 1
        if (inputChar == '^') return 1
        if (inputChar == '@') return 3
        if (inputChar == '#') return 3
        if (inputChar == '_') return 3
        if (inputChar == ':') return 2
        if (inputChar == ';') return 3
        if (inputChar == '\'') return 2
        if (inputChar == '"') return 2
        if (inputChar == '+') return 3
        if (inputChar == '-') return 2
        if (inputChar == '*') return 3
        if (inputChar == '/') return 2
        if (inputChar == '=') return 3
        if (inputChar == '%') return 3
        if (inputChar == '$') return 3
        if (inputChar == '&') return 2
        if (inputChar == '(') return 2
        if (inputChar == ')') return 3
        if (inputChar == '[') return 2
        if (inputChar == ']') return 3
        if (inputChar == '>') return 2
        if (inputChar == '<') return 3
        return 0
    }

    /**
     * Gives focus back to the challenge field if it is selected, otherwise to the scratchpad.
     */
    val doLostFocus: Runnable = Runnable {
        if (selectedView == binding?.challenge) {
            binding?.challenge?.requestFocus()
        } else {
            binding?.scratchtext?.requestFocus()
        }
    }

    companion object {
        var logEvent: LogEvent? = null

        /**
         * These must match the 0 to 3 and 4 to 6 ranges that setKeyBoard lays out, because the
         * highlight methods map list positions to rows with them.
         */
        private const val TOP_ROW_SIZE = 4
        private const val MIDDLE_ROW_SIZE = 3

        private const val GROUP_SIZE = 7

        /**
         * Key sizes in dp, converted with the display density by addKeyToLayout and
         * addSmallKeyToLayout.
         */
        private const val KEY_WIDTH = 54
        private const val KEY_HEIGHT = 36
        private const val KEY_MARGIN = 0.5
        private const val SMALL_KEY_WIDTH = 52
        private const val SMALL_KEY_MARGIN = 0.0

        private const val TABLET_KEY_WIDTH = 94
        private const val TABLET_KEY_HEIGHT = 50
        private const val TABLET_KEY_MARGIN = 6.0
        private const val TABLET_SMALL_KEY_WIDTH = 75
        private const val TABLET_SMALL_KEY_MARGIN = 3.0

        private const val TEXT_SIZE = 4
        private const val TABLET_TEXT_SIZE = 7
        private const val LANDSCAPE_TEXT_SIZE = 6

        /**
         * Number keys per row in switch mode: 7 and 3 on phones, 6 and 4 on tablets.
         */
        private const val TOP_ROW_NUMBERS_SIZE = 7
        private const val MIDDLE_ROW_NUMBERS_SIZE = 3
        private const val TABLET_TOP_ROW_NUMBERS_SIZE = 6
        private const val TABLET_MIDDLE_ROW_NUMBERS_SIZE = 4

        /**
         * Delay in ms before doLostFocus takes focus back.
         */
        private const val FOCUS_DELAY: Long = 200

        private const val STROKE_WIDTH_PHONE = 4F
        private const val STROKE_WIDTH_TABLET = 8F

        /**
         * Challenge length in seconds, used for the timer and the time display.
         */
        const val CHALLENGE_SECONDS = 30L

        /**
         * Challenge life cycle: NONE until the challenge field is touched, STARTING until the
         * first qualifying tap, RUNNING while the timer counts, then FINISHED on timeout or slow
         * completion and COMPLETED on success.
         */
        const val CHALLENGE_STATE_NONE = 0
        const val CHALLENGE_STATE_STARTING = 1
        const val CHALLENGE_STATE_RUNNING = 2
        const val CHALLENGE_STATE_FINISHED = 3
        const val CHALLENGE_STATE_COMPLETED = 4

        /**
         * Kept in the companion object, so every instance shares them. onResume loads them from
         * the activity, and getNextChallengeString and completedChallenge advance them and save
         * them back.
         */
        var currentChallengeLevel = 0
        var currentChallengeNumber = 0

        /**
         * Challenge levels in order; currentChallengeLevel indexes this array, and the last entry
         * repeats once reached.
         */
        val challengesLevels: IntArray = intArrayOf(
            R.array.level1,
            R.array.level2,
            R.array.level3,
            R.array.level4
        )

        const val MIN_FW_VALUE = 20600

        const val ERROR_NONE = 0
        /**
         * Codes for setErrorBanner, chosen from the activity's connection state and the connect
         * and disconnect callbacks.
         */
        const val ERROR_NOT_CONNECTED = 1
        const val ERROR_CONNECTED = 2
    }
}
