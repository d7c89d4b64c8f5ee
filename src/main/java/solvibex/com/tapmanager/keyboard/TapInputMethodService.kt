/*
 * An input method that types what a tap sends, counts each tapped letter towards learning it, and
 * redraws touch keys from a classifier that predicts letters from the word being typed. onCreate
 * loads the preferences, the shared known letters and the classifier, then registers a listener.
 * When the tap changes shift or switch, the listener updates the mode flags and redraws on the
 * main-thread scope. Every keypress goes through handleKeypress: it commits or deletes text,
 * updates learning, resets the classifier from the text before the cursor and calls setKeyBoard.
 * During a session each tapped character is stored in the preferences as JSON. When the input view
 * finishes, sendTappedChars logs those records and removes them.
 */
package solvibex.com.tapmanager.keyboard

import android.content.Intent
import android.content.SharedPreferences
import android.inputmethodservice.InputMethodService
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.solvibex.sdk.TapListener
import com.solvibex.sdk.TapSdk
import com.solvibex.sdk.airmouse.AirMousePacket
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.sdk.mode.RawSensorData
import com.solvibex.sdk.mouse.MousePacket
import com.solvibex.taptutor.keyboardlogic.PossibleLettersClassifier

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.KeyboardViewBinding
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.FIRST_LAUNCHED_KEY
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.KEY_PREF_LEFT_HANDED
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.SESSION_COUNT_KEY
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.SHOW_J_KEY
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.SHOW_Q_KEY
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.SHOW_V_KEY
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.SHOW_W_KEY
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.SHOW_Z_KEY
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.TAPPED_CHARS_KEY_PREFIX
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.TAPPED_CHARS_KEY_SUFFIX
import solvibex.com.tapmanager.main.SettingsPrefChangeListener.Companion.TOUCH_KEYBOARD_KEY
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.components.keyboardsettings.KeyboardSettingsActivity
import solvibex.com.tapmanager.main.components.main.MainPresenterImpl
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.utils.TappedCharInfo
import solvibex.com.tapmanager.utils.executeAsyncTask

/**
 * The learning keyboard: the tap types into it as a keyboard, each letter counts towards learning
 * it (the keyboard's KnownLetters, not the scratchpad's) and the keys show the letters the
 * classifier expects next.
 */
class TapInputMethodService : InputMethodService() {
    /**
     * Null until onCreateInputView inflates it; setKeyBoard returns early and setErrorBanner skips
     * its view updates while it is null.
     */
    private var binding: KeyboardViewBinding? = null
    /**
     * Main-dispatcher scope for every UI update started from listener callbacks and animation
     * ends; onDestroy cancels it.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private lateinit var prefs: SharedPreferences
    /**
     * The same object as MainPresenterImpl.knownLetters, so learning recorded here is the state
     * the presenter holds too.
     */
    private val knownLetters = MainPresenterImpl.knownLetters
    private val plc = PossibleLettersClassifier()
    /**
     * Stays null when the application has no repository, and every SDK call and log call below is
     * skipped in that case.
     */
    private var tapSdk: TapSdkInternal? = null
    private var logEvent: LogEvent? = null
    private var tapListener: TapListener? = null

    /**
     * Shift state from the tap: isShift when its shift value is above 0, isShiftLock when it is
     * above 1.
     */
    private var isShift = false
    private var isShiftLock = false
    private var isSwitch = false
    private var punctuationMode = false
    /**
     * Index of the group of keys shown; the next button raises it, and every keypress and every
     * mode change sets it back to 0.
     */
    private var currentSelection = 0
    /**
     * Counts only tap keypresses in the current input session, for the sessionEnded log.
     */
    private var sessionTaps = 0
    private var sessionStarted = 0L

    // The celebration's views, which AnimationEndLayoutReset puts back
    val leftStars: View? get() = binding?.leftStars
    val rightStars: View? get() = binding?.rightStars
    val blueCircle: View? get() = binding?.blueCircle
    val learnedANewLetter: View? get() = binding?.youLearnedANewLetterText
    val congratulationsText: View? get() = binding?.congratulationsText
    val congratulationsContainer: View? get() = binding?.congratulationsContainer
    val learnedLetterView: View? get() = binding?.learnedLetterKeyView

    override fun onCreate() {
        super.onCreate()
        // "<package>_preferences" is the file Android's default shared preferences use, so the
        // settings screens and this service read the same keys.
        prefs = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
        knownLetters.init(prefs, false)
        // The group size given here is the same GROUP_SIZE that saveTappedChar uses to turn a
        // group index into an offset.
        plc.init(resources, GROUP_SIZE)
        val tapRepository = (application as App).getRepository()
        tapSdk = tapRepository?.TapSdk()
        // No SDK means no LogEvent, so every logEvent?. call becomes a no-op.
        logEvent = tapSdk?.let { LogEvent(this, it) }
        // The listener is kept in tapListener so that onDestroy can unregister it.
        tapRepository?.registerTapListener(object : TapListener {
            // setErrorBanner does its view work on uiScope, so these callbacks touch no views
            // directly.
            override fun onTapConnected(tapIdentifier: String) = setErrorBanner(true)
            override fun onTapDisconnected(tapIdentifier: String) = setErrorBanner(false)
            override fun onTapShiftSwitchReceived(tapIdentifier: String, data: Int) {
                // Index 0 holds the shift level and index 1 the switch state. For example [2, 0]
                // gives isShift and isShiftLock true and isSwitch false, and the next line keeps
                // currentSelection if switch was already off.
                val shiftAndSwitch = TapSdk.toShiftAndSwitch(data)
                executeAsyncTask(uiScope, {
                    isShift = shiftAndSwitch[0] > 0
                    isShiftLock = shiftAndSwitch[0] > 1
                    // Entering or leaving number mode starts again at the first group
                    if (isSwitch != shiftAndSwitch[1] > 0) currentSelection = 0
                    isSwitch = shiftAndSwitch[1] > 0
                    // Number mode overrides punctuation, so leaving switch returns to letters
                    // rather than punctuation.
                    if (isSwitch) punctuationMode = false
                    setKeyBoard()
                }, ShiftSwitchResultProvider, ShiftSwitchIgnoringAction)
            }
            // The remaining callbacks do nothing here; the tap's typing reaches onKeyDown as key
            // events instead.
            override fun onBluetoothTurnedOn() {}
            override fun onBluetoothTurnedOff() {}
            override fun onTapStartConnecting(tapIdentifier: String) {}
            override fun onTapResumed(tapIdentifier: String) {}
            override fun onTapChanged(tapIdentifier: String) {}
            override fun onTapInputReceived(tapIdentifier: String, data: Int, repeatData: Int) {}
            override fun onMouseInputReceived(tapIdentifier: String, data: MousePacket) {}
            override fun onAirMouseInputReceived(tapIdentifier: String, data: AirMousePacket) {}
            override fun onRawSensorInputReceived(tapIdentifier: String, rawSensorData: RawSensorData) {}
            override fun onTapChangedState(tapIdentifier: String, state: Int) {}
            override fun onError(tapIdentifier: String, code: Int, description: String) {}
        }.also { tapListener = it })
    }

    override fun onDestroy() {
        // Unregistering before cancelling the scope stops new shift or banner tasks from being
        // queued on a cancelled scope.
        tapListener?.let { tapSdk?.unregisterTapListener(it) }
        uiScope.cancel()
        super.onDestroy()
    }

    // The tap is a hardware keyboard, which would otherwise hide this view
    override fun onEvaluateInputViewShown(): Boolean {
        // The base result is ignored and the view is always shown.
        super.onEvaluateInputViewShown()
        return true
    }

    override fun onCreateInputView(): View {
        // Each call inflates a new binding and replaces the old one. Nothing is drawn here; the
        // first setKeyBoard call with this binding comes from onStartInputView.
        binding = KeyboardViewBinding.inflate(layoutInflater)
        binding!!.settingsButton.setOnClickListener {
            startActivity(Intent(this, KeyboardSettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        binding!!.keyboardButton.setOnClickListener { switchToNextInputMethod(false) }
        // Touch shift and switch ask the tap to change; the new state comes back from it
        binding!!.shiftButton.setOnClickListener { requestTap(7) }
        binding!!.switchButton.setOnClickListener { requestTap(28) }
        // Touch-only paging: the new currentSelection is passed to the classifier by shownKeys on
        // the next redraw.
        binding!!.nextButton.setOnClickListener {
            if (isTouchKeyboard()) {
                currentSelection++
                setKeyBoard()
            }
        }
        binding!!.punctuationKey.setOnClickListener {
            if (isTouchKeyboard()) {
                // Toggling punctuation always restarts at the first group, so a page index from
                // one list is never used on the other.
                punctuationMode = !punctuationMode
                currentSelection = 0
                setKeyBoard()
            }
        }
        return binding!!.root
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        // The first-launch time is written only once and later used for secondsSinceFirstLaunch in
        // handleKeypress.
        if (!prefs.contains(FIRST_LAUNCHED_KEY)) {
            prefs.edit().putLong(FIRST_LAUNCHED_KEY, System.currentTimeMillis()).apply()
            logEvent?.keyboardFirstLauch(tapIdentifier())
        }
        sessionStarted = System.currentTimeMillis()
        sessionTaps = 0
        setKeyBoard()
        // With no SDK or no connected taps, the error banner is shown.
        setErrorBanner(tapSdk?.connectedTaps?.isNotEmpty() == true)
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        // The session counter lives in the preferences, so it keeps counting across service
        // restarts.
        val sessionCount = prefs.getInt(SESSION_COUNT_KEY, 0) + 1
        prefs.edit().putInt(SESSION_COUNT_KEY, sessionCount).apply()
        // Session length is logged in seconds as a double; for example a session of 90500 ms is
        // logged as 90.5.
        logEvent?.sessionEnded(tapIdentifier(), sessionCount, (System.currentTimeMillis() - sessionStarted) / 1000.0, sessionTaps)
        // Logs the tapped-character records of this session and removes them before the view goes
        // away.
        sendTappedChars()
        super.onFinishInputView(finishingInput)
    }

    /**
     * Key events of the tap (or any keyboard): characters and delete are typed here, the rest
     * goes on as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // unicodeChar is 0 for keys that produce no character, such as delete or arrows. Only
        // delete keeps that 0 and is treated as a deletion; the other zero keys fall through to
        // super.
        val char = event.unicodeChar.toChar()
        if (currentInputConnection == null || (char == 0.toChar() && keyCode != KeyEvent.KEYCODE_DEL)) {
            return super.onKeyDown(keyCode, event)
        }
        handleKeypress(char, true)
        // Returning true consumes the event, so the character is not typed a second time by the
        // default handling.
        return true
    }

    /**
     * Character 0 deletes. Only the tap's keys count towards learning, as on the scratchpad.
     */
    private fun handleKeypress(char: Char, fromTap: Boolean) {
        // Without an input connection nothing is typed and nothing is counted.
        val ic = currentInputConnection ?: return
        if (fromTap) {
            sessionTaps++
            saveTappedChar(if (char == 0.toChar()) '^' else char)
        }
        // deleteSurroundingText(1, 0) removes one character before the cursor; anything else is
        // committed with the cursor placed after it.
        if (char == 0.toChar()) ic.deleteSurroundingText(1, 0) else ic.commitText(char.toString(), 1)
        if (fromTap && char.isLetter()) {
            // Known state is read before addLearning, so the log and animation fire only on the
            // tap that first makes the letter known.
            val charWasKnown = knownLetters.letterKnown(char, false)
            knownLetters.addLearning(char, false)
            if (!charWasKnown && knownLetters.letterKnown(char, false)) {
                // FIRST_LAUNCHED_KEY is written in onStartInputView; the fallback of 0 would
                // measure from the epoch.
                val secondsSinceFirstLaunch = (System.currentTimeMillis() - prefs.getLong(FIRST_LAUNCHED_KEY, 0)) / 1000.0
                logEvent?.letterLearned(tapIdentifier(), char.lowercase(), secondsSinceFirstLaunch)
                playNewLetterAnimation(char)
            }
        }
        // The classifier orders the letters by the word typed so far
        val textBefore = ic.getTextBeforeCursor(20, 0)?.toString() ?: ""
        // Only the last 20 characters are read. For example "" or "Hi. " start a sentence, "Hi "
        // starts a word, and "Hi the" sets the word "the".
        when {
            textBefore.isEmpty() || textBefore.trimEnd().endsWith('.') -> plc.resetToBeginningOfSentence()
            textBefore.endsWith(' ') -> plc.resetToBeginningOfWord()
            else -> plc.setWithWord(textBefore.substringAfterLast(' ').lowercase(Locale.ROOT))
        }
        // After any keypress the keys go back to the first, most likely group for the new context.
        currentSelection = 0
        setKeyBoard()
    }

    /**
     * Switch takes priority over punctuation, and the number list ignores currentSelection.
     */
    private fun shownKeys(): ArrayList<String> =
        if (isSwitch) plc.getNumbers_2() else if (punctuationMode) plc.getPunctuation(currentSelection) else plc.getLetters(currentSelection)

    private fun setKeyBoard() {
        val binding = binding ?: return
        // The left-handed preference is read on every redraw, so a change takes effect at the next
        // keypress or mode change.
        val isRightHanded = !prefs.getBoolean(KEY_PREF_LEFT_HANDED, false)
        binding.shiftButton.setText("")
        binding.shiftButton.setIcon(if (isShiftLock) R.drawable.shift_lock else if (isShift) R.drawable.shift_active else R.drawable.shift)
        binding.shiftButton.setFingers("shift", isRightHanded)
        binding.switchButton.setText(getString(if (isSwitch) R.string.switch_btn_active_text else R.string.switch_btn_text))
        binding.switchButton.setFingers(if (isSwitch) "switchactive" else "switch", isRightHanded)
        binding.punctuationKey.setText(getString(if (punctuationMode) R.string.punc_btn_active_text else R.string.punc_btn_text))
        binding.punctuationKey.setFingers("punctuation", isRightHanded)
        binding.nextButton.setText(getString(R.string.next_btn_text))
        binding.nextButton.setFingers("next", isRightHanded)

        // Both rows are cleared and rebuilt from scratch on every call, so keys never pile up.
        binding.topLine.removeAllViews()
        binding.middleLine.removeAllViews()
        val density = resources.displayMetrics.density
        // The first four letters, or the first seven numbers, go on the top line and the rest on
        // the middle line. For example a group of 7 letters becomes 4 on top and 3 below.
        val topRowSize = if (isSwitch) TOP_ROW_NUMBERS_SIZE else TOP_ROW_SIZE
        shownKeys().forEachIndexed { i, key ->
            val letter = key[0].lowercaseChar()
            val k = CustomKey(this)
            k.setText(when (letter) {
                '\n' -> "enter"
                ' ' -> "space"
                '^' -> "delete"
                else -> if (isShift) letter.uppercase() else letter.toString()
            })
            // For j, q, v, w or z this may be the letter whose double tap types it; see
            // getFingerChar.
            val fingerChar = getFingerChar(letter)
            k.setFingers(fingerChar, isRightHanded)
            // setDoubleTriple(false) is called only when getFingerChar swapped in another letter.
            if (fingerChar != letter) k.setDoubleTriple(false)
            k.setProgress(knownLetters.getProgressPercent(letter, false))
            k.setOnClickListener {
                // Touch presses pass fromTap = false, so they type text but never count towards
                // learning or tap statistics; '^' becomes character 0 and deletes.
                if (isTouchKeyboard()) handleKeypress(if (letter == '^') 0.toChar() else if (isShift) letter.uppercaseChar() else letter, false)
            }
            val row = if (i < topRowSize) binding.topLine else binding.middleLine
            row.addView(k, LinearLayout.LayoutParams((density * KEY_WIDTH).toInt(), (density * KEY_HEIGHT).toInt()))
        }

        // A to Z strip coloured by each letter's known state, rebuilt on every redraw.
        binding.lettersLine.removeAllViews()
        for (letter in 'A'..'Z') {
            val t = TextView(this)
            t.text = letter.toString()
            t.setTextColor(getColor(if (knownLetters.letterKnown(letter, false)) R.color.learnedLetter else R.color.unlearnedLetter))
            binding.lettersLine.addView(t)
        }
    }

    // j, q, v, w and z can be shown as a double tap of i, o, a, u and y
    private fun getFingerChar(letter: Char): Char {
        // Example: 'w' has index 3, so if SHOW_W_KEY is set it returns "ioauy"[3], which is 'u'.
        // Letters outside "jqvwz" give -1 and come back unchanged.
        val index = "jqvwz".indexOf(letter)
        val showKeys = listOf(SHOW_J_KEY, SHOW_Q_KEY, SHOW_V_KEY, SHOW_W_KEY, SHOW_Z_KEY)
        return if (index >= 0 && prefs.getBoolean(showKeys[index], false)) "ioauy"[index] else letter
    }

    /**
     * Defaults to true, so touch keys work until the preference is turned off.
     */
    private fun isTouchKeyboard() = prefs.getBoolean(TOUCH_KEYBOARD_KEY, true)

    private fun requestTap(combination: Int) {
        // The combination is sent to every connected tap; with touch off or no SDK nothing is
        // sent.
        if (isTouchKeyboard()) tapSdk?.connectedTaps?.forEach { tapSdk?.requestTap(it, combination) }
    }

    /**
     * The first connected tap identifies the device in the logs; an empty string is used when
     * there is none.
     */
    private fun tapIdentifier() = tapSdk?.connectedTaps?.firstOrNull() ?: ""

    private fun setErrorBanner(tapConnected: Boolean) {
        executeAsyncTask(uiScope, {
            // Connected hides the banner and gives the divider its regular colour; disconnected
            // shows the banner and the error colour.
            binding?.errorBannerKeyboard?.visibility = if (tapConnected) View.GONE else View.VISIBLE
            binding?.topDivider?.setBackgroundColor(
                getColor(if (tapConnected) R.color.top_divider_regular else R.color.tap_connection_error_background))
        }, ErrorBannerResultProvider, ErrorBannerIgnoringAction)
    }

    /**
     * The big blue circle closes in on the new letter; half a second after it ends the views are
     * put back.
     */
    private fun playNewLetterAnimation(letter: Char) {
        // The circle's layout width, or 0 when it has no layout params, is handed to
        // AnimationEndLayoutReset for the reset.
        val factor = blueCircle?.layoutParams?.width?.toFloat() ?: 0f
        binding?.learnedLetterText?.text = letter.uppercase()
        leftStars?.visibility = View.VISIBLE
        rightStars?.visibility = View.VISIBLE
        for (view in listOf(congratulationsContainer, congratulationsText, learnedANewLetter, learnedLetterView)) view?.alpha = 1.0f
        // The circle starts at ten times its size and shrinks to normal over CELEBRATION_MILLIS.
        blueCircle?.scaleX = 10.0f
        blueCircle?.scaleY = 10.0f
        blueCircle?.visibility = View.VISIBLE
        blueCircle?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(CELEBRATION_MILLIS)?.withEndAction {
            // The end action runs off the view thread through uiScope: an empty step, the sleep
            // step, then the layout reset.
            executeAsyncTask(uiScope, AnimationEndEmptyAction, AnimationEndSleepAction, AnimationEndLayoutReset(this, factor))
        }
    }

    // Each tapped character is kept with where it stood on the keyboard, and sent when the session ends
    private fun saveTappedChar(char: Char) {
        // The record holds the character's place in the classifier's list and its offset from the
        // current group's start. For example index 10 with currentSelection 1 gives offset 10 - 7
        // = 3. It also records whether the character was on a shown key, compared ignoring case.
        val index = plc.getPositionInLettersList(char)
        val info = TappedCharInfo(index, index - currentSelection * GROUP_SIZE, shownKeys().any { it[0].equals(char, true) },
            char.isDigit() == isSwitch && plc.isPunctuation(char) == punctuationMode)
        // One preference entry per character. Each tap reads the whole JSON list (an empty list
        // when missing), appends one record and writes the list back.
        val key = TAPPED_CHARS_KEY_PREFIX + char + TAPPED_CHARS_KEY_SUFFIX
        val infos = Gson().fromJson<ArrayList<TappedCharInfo?>?>(prefs.getString(key, "[]"), TappedCharInfoListToken().type) ?: ArrayList()
        infos.add(info)
        prefs.edit().putString(key, Gson().toJson(infos)).apply()
    }

    private fun sendTappedChars() {
        val edit = prefs.edit()
        // Every preference is scanned, and only keys with the tapped-chars prefix are handled. The
        // character is read back from the position right after the prefix.
        for ((key, value) in prefs.all) {
            if (!key.startsWith(TAPPED_CHARS_KEY_PREFIX)) continue
            Gson().fromJson<ArrayList<TappedCharInfo?>?>(value as String, TappedCharInfoListToken().type)?.forEach {
                if (it != null) logEvent?.tappedOffset(tapIdentifier(), key[TAPPED_CHARS_KEY_PREFIX.length], it)
            }
            // Keys are removed even when logEvent is null, so records never outlive the session
            // that ends here; all removals go through one edit applied at the end.
            edit.remove(key)
        }
        edit.apply()
    }

    companion object {
        /**
         * Number of keys in one classifier group; it is also the multiplier used for offsets in
         * saveTappedChar.
         */
        private const val GROUP_SIZE = 7
        private const val TOP_ROW_SIZE = 4
        private const val TOP_ROW_NUMBERS_SIZE = 7
        /**
         * Key size in dp, turned into pixels with the screen density; for example 54 dp at density
         * 2 gives 108 px.
         */
        private const val KEY_WIDTH = 54
        private const val KEY_HEIGHT = 36
        /**
         * Duration of the shrinking circle; the reset then follows after the sleep step.
         */
        private const val CELEBRATION_MILLIS = 1000L
    }
}
