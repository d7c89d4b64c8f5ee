/*
 * Turns shared-preference changes into updates of one device settings packet that the listener
 * keeps. For each handled key, the matching packet field is compared with the value derived from
 * the preference. Only when they differ is the field set, the change logged with this listener's
 * tap identifier, and the whole packet passed to the subclass through onSettingsChanged. The
 * layout key skips the packet and goes to onLayoutChanged. Because the packet persists across
 * calls, each branch sees what earlier ones set, including the mouse and keyboard modes clearing
 * each other.
 */
package solvibex.com.tapmanager.main

import android.content.SharedPreferences
import com.solvibex.sdk.internal.settings.SettingsPacket
import solvibex.com.tapmanager.main.events.LogEvent

abstract class SettingsPrefChangeListener(settingsPacket: SettingsPacket, private val tapIdentifier: String, private val logEvent: LogEvent) : SharedPreferences.OnSharedPreferenceChangeListener
{
    companion object
    {
        // Every KEY_PREF_ key further down has a branch in onSharedPreferenceChanged; the keys in
        // this group and the SHOW_ group have none, so changes to them are ignored by this
        // listener.
        const val CURRENT_WPM_RECORD = "CurrentWpmRecord"
        const val SCRATCH_SESSION_COUNT_KEY = "ScratchSessionCount"
        const val SCRATCH_KEY_PRESSES_KEY = "ScratchKeyPresses"
        const val FIRST_LAUNCHED_KEY = "FirstLaunched"
        const val SESSION_SECONDS_KEY = "SessionSeconds"
        const val KEY_PRESSES_KEY = "KeyPresses"
        const val SESSION_COUNT_KEY = "SessionCount"
        const val TOUCH_KEYBOARD_KEY = "TouchKeyboard"

        const val SHOW_Z_KEY = "ShowZ"
        const val SHOW_W_KEY = "ShowW"
        const val SHOW_J_KEY = "ShowJ"
        const val SHOW_V_KEY = "ShowV"
        const val SHOW_Q_KEY = "ShowQ"
        const val REMOVE_TAPCODES_KEY = "RemoveTapcodes"
        const val CHALLENGES_CURRENT_NUMBER = "ChallengesCurrentNumber"
        const val CHALLENGES_CURRENT_LEVEL = "ChallengesCurrentLevel"
        const val CHALLENGES_COMPLETED_TOTAL = "ChallengesCompletedTotal"
        const val KEYBOARD_SELECTED_KEY = "keyboardSelected"
        const val LAST_CONNECTED_TAP_KEY = "LastConnectedTap"


        // No branch below builds or matches a key from these two parts.
        const val TAPPED_CHARS_KEY_PREFIX = "TappedChar_"
        const val TAPPED_CHARS_KEY_SUFFIX = "_Key"

        const val KEY_PREF_LEFT_HANDED = "leftHanded"
        const val KEY_PREF_SCROLL_FLIP = "scrollDirectionFlip"
        const val KEY_PREF_AUTO_CORRECT = "autoCorrection"
        const val KEY_PREF_AIR_MOUSE_TV = "airMouseTv"
        const val KEY_PREF_MOUSE_AND_KEYBOARD = "mouseAndKeyboard"
        const val KEY_PREF_MOUSE_ONLY = "mouseOnly"
        const val KEY_PREF_KEYBOARD_ONLY = "keyboardOnly"
        const val KEY_PREF_AIR_MOUSE = "airMouse"
        const val KEY_PREF_SLEEP = "sleep"
        const val KEY_PREF_VIBRATION = "vibration"
        const val KEY_PREF_MOUSE_SENSITIVITY = "mouseSensitivity"
        const val KEY_PREF_VOICE_OVER = "voiceOver"
        const val KEY_PREF_AIR_MOUSE_MEDIA = "airMouseMedia"
        const val KEY_PREF_STANDBY_ENABLED = "standbyEnabled"
        const val KEY_PREF_DEVELOPER_MODE = "developerMode"
        const val KEY_PREF_SCROLL_SENSITIVITY = "scrollSensitivity"
        const val KEY_PREF_DOUBLE_TAP_TIMEOUT = "doubleTapTimeout"
        const val KEY_PREF_LAYOUT = "layout"

    }

    // Working packet built from the data of the constructor's packet. Each handled change is
    // applied to it, so it builds up state across notifications, and it is the object passed to
    // onSettingsChanged every time.
    private val tempSettingsPacket = SettingsPacket(settingsPacket.getData())

    // A null key, or any key without a branch, does nothing. Each branch reads the preference with
    // a fixed default: false for switches, 5 for the sensitivities and double-tap timeout, 2 for
    // sleep. A removed key is therefore read as that default.
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?)
    {
        when(key)
        {
            KEY_PREF_AIR_MOUSE_MEDIA -> {
                // The packet field holds the opposite of the switch: preference true sets
                // airMouseMedia to false, and false sets it to true. The comparison uses the
                // inverted value, so a notification that would not change the field logs and sends
                // nothing.
                if(tempSettingsPacket.airMouseMedia.getBoolean() != !sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.airMouseMedia.set(!sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        airMouseMedia = tempSettingsPacket.airMouseMedia.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }

            KEY_PREF_DEVELOPER_MODE -> {
                // Unlike the inverted switches, developerMode follows the preference directly, and
                // equal values skip both logging and the callback.
                if(tempSettingsPacket.developerMode.getBoolean() != sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.developerMode.set(sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        developerMode = tempSettingsPacket.developerMode.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }

            KEY_PREF_STANDBY_ENABLED -> {
                // Direct mapping, the same as developer mode.
                if(tempSettingsPacket.standbyEnabled.getBoolean() != (sharedPreferences.getBoolean(key, false))) {
                    tempSettingsPacket.standbyEnabled.set(sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        standbyEnabled = tempSettingsPacket.standbyEnabled.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }

            KEY_PREF_VOICE_OVER -> {
                // The mouse-only branch can clear the packet's voiceOver while this preference
                // stays true. In that case a later change of this preference to false matches the
                // packet and sends nothing.
                if(tempSettingsPacket.voiceOver.getBoolean() != (sharedPreferences.getBoolean(key, false))) {
                    tempSettingsPacket.voiceOver.set(sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        voiceOver = tempSettingsPacket.voiceOver.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_SCROLL_SENSITIVITY -> {
                // The packet value is the stored preference plus one, with a default of 5: a
                // stored 0 becomes 1, and a missing key becomes 6. The same offset is applied on
                // both sides of the comparison, so an unchanged stored value never triggers a
                // send.
                if (tempSettingsPacket.scrollSensitivity.getInt() != sharedPreferences.getInt(key, 5) + 1) {
                    tempSettingsPacket.scrollSensitivity.set(sharedPreferences.getInt(key, 5) + 1)
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        scrollSensitivity = tempSettingsPacket.scrollSensitivity.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_AIR_MOUSE -> {
                // Inverted like airMouseMedia: preference true leaves airMouse false.
                if(tempSettingsPacket.airMouse.getBoolean() != !sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.airMouse.set(!sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        airMouse = tempSettingsPacket.airMouse.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }

            KEY_PREF_MOUSE_SENSITIVITY -> {
                // Same plus-one mapping as scroll sensitivity: a stored 3 is sent as 4.
                if (tempSettingsPacket.mouseSensitivity.getInt() != sharedPreferences.getInt(key, 5) + 1) {
                    tempSettingsPacket.mouseSensitivity.set( sharedPreferences.getInt(key, 5) + 1)
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        mouseSensitivity = tempSettingsPacket.mouseSensitivity.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }

            KEY_PREF_VIBRATION -> {
                // The preference is read as vibration on, while the packet field is vibrationOff,
                // so the value is inverted: preference true sets vibrationOff to false.
                if (tempSettingsPacket.vibrationOff.getBoolean() != !sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.vibrationOff.set(!sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        vibrationOff = tempSettingsPacket.vibrationOff.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }

            KEY_PREF_SLEEP -> {
                // Sleep timeout is copied with no offset, default 2, unlike the sensitivity and
                // double-tap values.
                if (tempSettingsPacket.sleepTimeout.getInt() != sharedPreferences.getInt(key, 2)) {
                    tempSettingsPacket.sleepTimeout.set(sharedPreferences.getInt(key, 2))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        sleepTimeout = tempSettingsPacket.sleepTimeout.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }

            KEY_PREF_KEYBOARD_ONLY -> {
                if (tempSettingsPacket.keyboardOnly.getBoolean() != sharedPreferences.getBoolean(key, false)) {
                    // Turning keyboard-only on first clears mouseOnly, so this change cannot leave
                    // both modes set in the packet. Turning it off leaves mouseOnly as it was.
                    if(sharedPreferences.getBoolean(key, false)) tempSettingsPacket.mouseOnly.set(false)
                    tempSettingsPacket.keyboardOnly.set(sharedPreferences.getBoolean(key, false))
                    // The log includes mouseOnly only on the path where it was just cleared;
                    // turning the mode off logs keyboardOnly alone.
                    if(sharedPreferences.getBoolean(key, false)){
                        logEvent.settingsChange(
                            tapIdentifier = tapIdentifier,
                            mouseOnly = tempSettingsPacket.mouseOnly.getInt(),
                            keyboardOnly = tempSettingsPacket.keyboardOnly.getInt()
                        )
                    }else{
                        logEvent.settingsChange(
                            tapIdentifier = tapIdentifier,
                            keyboardOnly = tempSettingsPacket.keyboardOnly.getInt()
                        )
                    }
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_MOUSE_ONLY -> {
                if (tempSettingsPacket.mouseOnly.getBoolean() != sharedPreferences.getBoolean(key, false)) {
                    // Turning mouse-only on clears keyboardOnly and voiceOver in the packet only.
                    // Their own preferences are not written here, so those keys can stay true
                    // while the packet holds false.
                    if(sharedPreferences.getBoolean(key, false)) {
                        tempSettingsPacket.keyboardOnly.set(false)
                        tempSettingsPacket.voiceOver.set(false)
                    }
                    tempSettingsPacket.mouseOnly.set(sharedPreferences.getBoolean(key, false))
                    // When turned on, all three fields that may have changed are logged together;
                    // turning it off logs mouseOnly alone.
                    if(sharedPreferences.getBoolean(key, false)){
                        logEvent.settingsChange(
                            tapIdentifier = tapIdentifier,
                            mouseOnly = tempSettingsPacket.mouseOnly.getInt(),
                            voiceOver = tempSettingsPacket.voiceOver.getInt(),
                            keyboardOnly = tempSettingsPacket.keyboardOnly.getInt()
                        )
                    }else{
                        logEvent.settingsChange(
                            tapIdentifier = tapIdentifier,
                            mouseOnly = tempSettingsPacket.mouseOnly.getInt()
                        )
                    }
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_MOUSE_AND_KEYBOARD -> {
                // This branch does not compare with the packet. Each notification with the
                // preference true clears both single modes, logs, and calls onSettingsChanged,
                // even if both were already clear. A false value does nothing here.
                if(sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.mouseOnly.set(false)
                    tempSettingsPacket.keyboardOnly.set(false)

                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        mouseOnly = tempSettingsPacket.mouseOnly.getInt(),
                        keyboardOnly = tempSettingsPacket.keyboardOnly.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_AIR_MOUSE_TV -> {
                // Inverted like the other air-mouse switches: preference true sets airMouseTv to
                // false.
                if(tempSettingsPacket.airMouseTv.getBoolean() != !sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.airMouseTv.set(!sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        airMouseTv = tempSettingsPacket.airMouseTv.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            // Auto-correction, scroll flip and left-handed below all copy their switch directly,
            // with default false, and are sent only when the packet field differs.
            KEY_PREF_AUTO_CORRECT -> {
                if (tempSettingsPacket.autoCorrection.getBoolean() != sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.autoCorrection.set(sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        autoCorrection = tempSettingsPacket.autoCorrection.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_SCROLL_FLIP -> {
                if (tempSettingsPacket.scrollDirectionFlip.getBoolean() != sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.scrollDirectionFlip.set(sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        scrollDirectionFlip = tempSettingsPacket.scrollDirectionFlip.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_LEFT_HANDED -> {
                if (tempSettingsPacket.leftHanded.getBoolean() != sharedPreferences.getBoolean(key, false)) {
                    tempSettingsPacket.leftHanded.set(sharedPreferences.getBoolean(key, false))
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        leftHanded = tempSettingsPacket.leftHanded.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            KEY_PREF_DOUBLE_TAP_TIMEOUT ->{
                // Double-tap timeout uses the same stored-plus-one mapping as the sensitivities,
                // default 5: a stored 2 is sent as 3.
                if (tempSettingsPacket.doubleTapTimeout.getInt() != sharedPreferences.getInt(key, 5) + 1) {
                    tempSettingsPacket.doubleTapTimeout.set(sharedPreferences.getInt(key, 5) + 1)
                    logEvent.settingsChange(
                        tapIdentifier = tapIdentifier,
                        doubleTapTimeout = tempSettingsPacket.doubleTapTimeout.getInt()
                    )
                    onSettingsChanged(tempSettingsPacket)
                }
            }
            // The layout spinner's value, the text of the chosen row, goes on unchanged.
            KEY_PREF_LAYOUT -> onLayoutChanged(sharedPreferences.getString(key, "") ?: "")

        }



    }

    // Called only from the layout branch and leaves the packet untouched; a missing key or a null
    // value arrives as the empty string.
    abstract fun onLayoutChanged(layoutName: String)
    // Receives the listener's working packet after a change has been applied and logged. The same
    // object is passed every time, so later preference changes modify the packet that earlier
    // calls received.
    abstract fun onSettingsChanged(settingsPacket: SettingsPacket)

}
