/*
 * Runs a settings screen that ties each toggle switch to a boolean key in the app's default shared
 * preferences, shows a progress bar for each letter, and offers a two-press reset of that
 * progress. onCreate loads the stored values, wires the listeners, builds the letter bars and then
 * calls connectSdk, which picks the first connected device and fills tapRepository,
 * connectedTapStr and logEvent. onResume depends on those fields: it looks the device up in the
 * repository and registers a preferences listener that normalizes and saves new settings packets.
 * onPause unregisters that listener before pausing the repository, so each listener lives for one
 * resume/pause cycle.
 */
package solvibex.com.tapmanager.main.components.keyboardsettings

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.solvibex.sdk.bluetooth.BluetoothManager
import com.solvibex.sdk.internal.TapBluetoothManagerInternal
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.sdk.internal.settings.SettingsFeatureNormalizer
import com.solvibex.sdk.internal.settings.SettingsPacket

import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.databinding.ActivitySettingsBinding
import solvibex.com.tapmanager.keyboard.LetterProgress
import solvibex.com.tapmanager.keyboardlogic.KnownLetters
import solvibex.com.tapmanager.main.SettingsPrefChangeListener
import solvibex.com.tapmanager.main.app.App
import solvibex.com.tapmanager.main.components.main.MainPresenterImpl
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent

class KeyboardSettingsActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingsBinding
    /**
     * Loaded from the "KeyPresses" preference; while it is zero the reset button ignores clicks.
     */
    var keyPresses =0
    /**
     * Set by the first reset press; after a completed reset it stays true, but keyPresses is then
     * 0, so further presses do nothing.
     */
    var resetPressedOnce = false
    var knownLetters: KnownLetters? = null
    var tapRepository: TapRepository? = null
    private var tapSdk: TapSdkInternal? = null
    /**
     * Identifier of the first connected device, or empty when connectSdk found none.
     */
    private var connectedTapStr = ""
    private var settingsPkt: SettingsPacket? = null
    private var logEvent: LogEvent? = null
    private var settingsPrefChangeListener: SettingsPrefChangeListener? = null
    private var connectedTap: Tap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        val view = binding.getRoot()
        setContentView(view)
        // The same file name is used when the settings listener is registered and removed, so that
        // listener sees the writes made by the toggles below.
        val prefs = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
        // The KnownLetters instance comes from MainPresenterImpl and is initialised from prefs
        // only if it reports that it is not yet initiated.
        knownLetters = MainPresenterImpl.knownLetters
        if (knownLetters?.isInitiated(false) != true)
            knownLetters?.init(prefs, false)
        // Each listener is attached before isChecked is set from the stored value, so restoring a
        // value that differs from the layout default fires the listener and writes the same value
        // back with commit.
        binding.leftRightToggle.setOnCheckedChangeListener{ _, isLeftHanded ->
            val editor = prefs.edit()
            editor.putBoolean("leftHanded",isLeftHanded)
            editor.commit()
        }
        val isLeftHanded =(prefs.getBoolean("leftHanded", false))
        binding.leftRightToggle.isChecked = isLeftHanded
        binding.touchKeyboardToggle.setOnCheckedChangeListener{ _, touchKeyboard ->
            val editor = prefs.edit()
            editor.putBoolean("TouchKeyboard",touchKeyboard)
            editor.commit()
        }
        // TouchKeyboard and RemoveTapcodes default to true when unset; the handedness and letter
        // toggles default to false.
        val touchKeyboard =(prefs.getBoolean("TouchKeyboard", true))
        binding.touchKeyboardToggle.isChecked = touchKeyboard
        binding.removeTapcodesToggle.setOnCheckedChangeListener{ _, removeTapcodes ->
            val editor = prefs.edit()
            editor.putBoolean("RemoveTapcodes",removeTapcodes)
            editor.commit()
        }
        val removeTapcodes = prefs.getBoolean("RemoveTapcodes", true)
        binding.removeTapcodesToggle.isChecked = removeTapcodes

        binding.jToggle.setOnCheckedChangeListener{ _, showJ ->
            val editor = prefs.edit()
            editor.putBoolean("ShowJ",showJ)
            editor.commit()
        }
        val showJ = prefs.getBoolean("ShowJ", false)
        binding.jToggle.isChecked = showJ
        binding.qToggle.setOnCheckedChangeListener{ _, showQ ->
            val editor = prefs.edit()
            editor.putBoolean("ShowQ",showQ)
            editor.commit()
        }
        val showQ = prefs.getBoolean("ShowQ", false)
        binding.qToggle.isChecked = showQ
        binding.vToggle.setOnCheckedChangeListener{ _, showV ->
            val editor = prefs.edit()
            editor.putBoolean("ShowV",showV)
            editor.commit()
        }
        val showV = prefs.getBoolean("ShowV", false)
        binding.vToggle.isChecked = showV
        binding.wToggle.setOnCheckedChangeListener{ _, showW ->
            val editor = prefs.edit()
            editor.putBoolean("ShowW",showW)
            editor.commit()
        }
        val showW = prefs.getBoolean("ShowW", false)
        binding.wToggle.isChecked = showW
        binding.zToggle.setOnCheckedChangeListener{ _, showZ ->
            val editor = prefs.edit()
            editor.putBoolean("ShowZ",showZ)
            editor.commit()
        }
        val showZ = prefs.getBoolean("ShowZ", false)
        binding.zToggle.isChecked = showZ
        keyPresses = prefs.getInt("KeyPresses",0)
        if (keyPresses > 0){

            // The blue background marks the button as usable only when some progress exists.
            binding.resetProgressButton.background = ContextCompat.getDrawable(
                binding.resetProgressButton.context,
                R.drawable.rounded_reset_button_blue)
        }

        // First press asks for confirmation, second press deletes the progress
        binding.resetProgressButton.setOnClickListener {
            // With no recorded key presses the click is ignored, so the confirmation state can
            // never be entered.
            if(keyPresses > 0) {
                if (!resetPressedOnce) {
                    resetPressedOnce = true
                    binding.resetProgressButton.background = ContextCompat.getDrawable(
                        binding.resetProgressButton.context, R.drawable.rounded_reset_button_red
                    )
                    binding.resetProgressButton.text = getString(R.string.are_you_sure)
                } else {
                    // The second press clears the stored progress, restores the normal look and
                    // label, zeroes the in-memory counter and rebuilds the bars so they show the
                    // cleared values.
                    knownLetters?.deleteProgress(false)
                    binding.resetProgressButton.background = ContextCompat.getDrawable(
                        binding.resetProgressButton.context, R.drawable.rounded_reset_button
                    )
                    binding.resetProgressButton.text = getString(R.string.reset_progress)
                    keyPresses = 0
                    binding.lettersCount.text = String.format("%,d",keyPresses)
                    setLettersProgress()
                }
            }
        }

        binding.backButtonSettings.setOnClickListener {
       finish()
        }
        // "%,d" groups digits with the locale's separator, for example 12345 becomes "12,345" in
        // an English locale.
        binding.lettersCount.text = String.format("%,d",keyPresses)
        setLettersProgress()
        connectSdk()
    }

    override fun onResume() {
        super.onResume()
        // connectedTapStr was set in onCreate, so the listener is subscribed only when the
        // repository has a cached entry for that device.
        tapRepository?.resume()
        val tap = tapRepository?.getCached(connectedTapStr)
        if (tap != null) {
            subscribeSettingsChange(tap)
        }
    }

    override fun onPause() {
        // Unregistering first means no settings change is saved after the repository is paused.
        unsubscribeSettingsChange()
        tapRepository?.pause()
        super.onPause()
    }

    private fun setLettersProgress(){
        val ll = binding.letterProgressLayout
        // Clearing first keeps a rebuild after a reset from adding a second set of bars.
        emptyLayout(ll)

        // Letters 'A' to 'Z'
        for (letterInt in 65 .. 90){
            val letter = letterInt.toChar()
            addLetterProgress(letter)
        }
    }

    private fun emptyLayout(ll: LinearLayout) {
        val cc = ll.childCount
        if(cc > 0)
            ll.removeAllViews()
    }


    private fun addLetterProgress(letterToAdd: Char){
        // Converts 1 dp to pixels, for example density 2.75 gives 2.75, which toInt truncates to 2
        // px; with no context the factor falls back to 1.
        val scale = binding.letterProgressLayout.context?.resources?.displayMetrics?.density ?: 1f
        val dpWidthInPx = (1 * scale ).toInt()

        val progress = LetterProgress(binding.letterProgressLayout.context)
        progress.setLetter(letterToAdd.toString())
        // A letter shows 0 percent when knownLetters is null.
        progress.setProgress(knownLetters?.getProgressPercent(letterToAdd, false) ?: 0)
        val layoutParams = LinearLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT)
        layoutParams.setMargins(dpWidthInPx, dpWidthInPx, dpWidthInPx, dpWidthInPx)
        binding.letterProgressLayout.addView(progress,layoutParams)
    }

    private fun connectSdk(){
        // Prefers the SDK held by the application's repository and builds a new one on the default
        // Bluetooth adapter only when the repository has none.
        tapRepository = (application as App).getRepository()
        tapSdk  = tapRepository?.TapSdk()
        if(tapSdk == null) {
            var tapBluetoothManager = BluetoothManager(
                applicationContext,
                BluetoothAdapter.getDefaultAdapter()
            )
            tapSdk  = TapSdkInternal(
                TapBluetoothManagerInternal(
                    tapBluetoothManager
                )
            )
        }
        val connectedTaps = tapSdk?.connectedTaps
        if (connectedTaps != null && connectedTaps.isNotEmpty()) {
            // Only the first connected device is used, and its cached settings packet is kept in
            // settingsPkt.
            connectedTapStr =  connectedTaps.first()
            connectedTap = tapRepository?.getCached(connectedTapStr)
            settingsPkt = connectedTap?.settingsPacket
            // logEvent is created only here, when a connected device exists.
            logEvent = LogEvent(this, tapSdk!!)
        }
    }

    private fun subscribeSettingsChange(tap : Tap) {
        val settingsPacket = tap.settingsPacket

        // The listener is built from the device's current settings packet and MAC address; layout
        // changes are ignored.
        settingsPrefChangeListener =
            object : SettingsPrefChangeListener(
                settingsPacket,
                tap.macAddress,
                logEvent!!
            ) {
                override fun onLayoutChanged(layoutName: String) {
                }

                override fun onSettingsChanged(newSettings: SettingsPacket) {
                    // Incoming settings are normalized for this device's hardware and firmware
                    // versions before they replace the stored packet and the device is saved.
                    val normalizedSet =
                        SettingsFeatureNormalizer.normalize(
                            newSettings,
                            tap.hwVer,
                            tap.fwVer
                        )
                    tap.settingsPacket = normalizedSet
                    tapRepository?.save(tap)
                }
            }

        getSharedPreferences("${packageName}_preferences", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(settingsPrefChangeListener)
    }
    private fun unsubscribeSettingsChange(){
        // The null check makes a second call harmless, and clearing the field lets the next
        // onResume register a new listener.
        if (settingsPrefChangeListener != null) {
            getSharedPreferences("${packageName}_preferences", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(settingsPrefChangeListener)
        settingsPrefChangeListener = null
    }
}
}
