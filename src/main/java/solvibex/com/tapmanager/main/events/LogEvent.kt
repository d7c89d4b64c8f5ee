/*
 * Sends Firebase Analytics events about Tap devices: firmware updates, map installs, settings
 * changes, connections, logins, and tutorial, keyboard and scratchpad progress. Each public method
 * looks up the device in the SDK's tap cache and gets a Bundle of shared parameters. It adds the
 * parameters for its own event and passes the Bundle to logEvent. Device-level events use
 * getSharedParams, while tutorial-style events use the smaller getSharedParamsTutorial. When no
 * cached tap matches, most methods drop the event silently. logEvent throttles delivery with a
 * main-looper Handler and a flag, so at most one event reaches Firebase per LOG_TIMEOUT window and
 * later calls are reposted until the window is free.
 */
package solvibex.com.tapmanager.main.events

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvibex.sdk.internal.TapSdkInternal
import solvibex.com.tapmanager.dfu.DfuVersion
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.utils.TappedCharInfo
import solvibex.com.tapmanager.utils.getFwVersion
import solvibex.com.tapmanager.viewmodels.DataHolder

/**
 * context is used to obtain the Firebase instance and to read the default shared preferences.
 * tapSdkInternal supplies the cached tap records that every shared-parameter bundle is built from.
 */
class LogEvent(private val context: Context, private val tapSdkInternal: TapSdkInternal) {

    companion object {
        const val EVENT_TAP_CONNECTED = "tap_connected"
        const val EVENT_FW_UPDATE_SUCCESS = "fw_update_success"
        const val EVENT_FW_UPDATE_FAIL = "fw_update_fail"
        const val EVENT_MAP_INSTALL_SUCCESS = "map_install_success"
        const val EVENT_MAP_INSTALL_FAIL = "map_install_fail"
        const val EVENT_SETTINGS_CHANGE = "settings_change"
        const val EVENT_LOGIN = "user_login"
        const val EVENT_TUTORIAL_STARTED = "tutorial_started"
        const val EVENT_TUTORIAL_COMPLETED = "tutorial_completed"
        const val EVENT_KEYBOARD_FIRST_LAUNCH = "keyboard_first_launch"
        /**
         * The string values, not the constant names, are what Firebase receives, so editing a
         * value changes the recorded event name while renaming a constant does not.
         */
        const val EVENT_NAVIGATING_TEXT = "navigating_next"
        const val EVENT_NEW_LETTER_LEARNED = "new_letter_learned"
        const val EVENT_TAPPED_CHARACTER = "tapped_character"
        const val EVENT_TUTORIAL_PAGE_COMPLETED = "tutorial_page_completed"
        const val EVENT_KEYBOARD_ACTIVATED = "keybaord_activated"

        /**
         * Milliseconds. It serves both as the length of the throttle window and as the delay
         * before a throttled event is retried.
         */
        const val LOG_TIMEOUT = 500L

        // analytics - event params
        const val PARAM_TAPPED_OFFSET = "t_character_offset"
        const val PARAM_TAPPED_CHARACTER = "t_character"
        const val PARAM_TAPPED_IN_PREDICTION = "t_in_visible_prediction"
        const val PARAM_MATCHES_KEYBOARD_MODE = "t_matches_keyboard_mode"
        const val PARAM_TUTORIAL_PAGE_NUM = "t_page_number"
        const val PARAM_LETTER_LEARNED = "t_letter"
        const val PARAM_TIME_LEARNING_LETTER = "t_time"
        const val PARAM_SESSION_TRANSITION = "t_session_transition"
        const val PARAM_SESSION_COUNT = "t_session_count"
        const val PARAM_SESSION_TIME = "t_session_time"
        const val PARAM_SESSION_TAPS = "t_taps"
        const val PARAM_USER_ID = "t_user_id"
        const val PARAM_TAP_NAME = "t_tap_name"
        const val PARAM_TAP_IDENTIFIER = "t_tap_identifier"
        const val PARAM_TAP_SERIAL_NUM = "t_tap_serial_number"
        const val PARAM_TAP_SN = "t_tap_sn"
        const val PARAM_TAP_HW_VER = "t_tap_hw_ver"
        const val PARAM_TAP_FW_VER = "t_tap_fw_ver"
        const val PARAM_TAP_BL_VER = "t_tap_bl_ver"
        const val PARAM_TAP_BATTERY = "t_tap_battery"
        const val PARAM_FROM_VER = "t_from_ver"
        const val PARAM_TO_VER = "t_to_ver"
        const val PARAM_FROM_BL = "t_from_bootloader"
        const val PARAM_TO_BL = "t_to_bootloader"
        const val PARAM_MAP_ID = "t_map_id"
        const val PARAM_MAP_NAME = "t_map_name"
        const val PARAM_INSTALL_SOURCE = "t_install_source"
        const val PARAM_ERROR = "t_error"
        const val PARAM_LEFT_HANDED = "t_left_handed"
        const val PARAM_VIBRATION_OFF = "t_vibration_off"
        const val PARAM_MOUSE_ONLY = "t_mouse_only"
        const val PARAM_VOICE_OVER = "t_voice_over"
        const val PARAM_AUTO_CORRECTION = "t_auto_correction"
        const val PARAM_SCROLL_DIRECTION_FLIP = "t_scroll_direction_flip"
        const val PARAM_KEYBOARD_ONLY = "t_keyboard_only"
        const val PARAM_STANDBY_ENABLED = "t_standby_enabled"
        const val PARAM_MOUSE_SENSITIVITY = "t_mouse_sensitivity"
        const val PARAM_SCROLL_SENSITIVITY = "t_scroll_sensitivity"
        const val PARAM_DOUBLE_TAP_TIMEOUT = "t_double_tap_timeout"
        const val PARAM_SLEEP_TIMEOUT = "t_sleep_timeout"
        const val PARAM_AIR_MOUSE = "t_air_mouse"
        const val PARAM_AIR_MOUSE_MEDIA = "t_air_mouse_media"
        const val PARAM_AIR_MOUSE_TV = "t_air_mouse_tv"
        const val PARAM_DEVELOPER_MODE = "t_developer_mode"
        const val PARAM_FW_VERSION = "t_fw"
        const val PARAM_RIGHT_HANDED = "t_rightHanded"
        const val PARAM_IS_SHORTCUT = "t_is_shortcut"
        const val INSTALL_SOURCE_STORE_PUBLIC = "store_public"
        const val INSTALL_SOURCE_STORE_PRIVATE = "store_private"
        const val INSTALL_SOURCE_SETTINGS = "settings"

        /**
         * Same key string as PARAM_SESSION_TIME. scratchpadSessionComplete stores an Int under it,
         * while sessionEnded stores a Double under the same name.
         */
        const val PARAM_SCRATCHPAD_SESSION_TIME = "t_session_time"
        const val EVENT_END_OF_SESSION = "end_of_session"
        const val EVENT_SCRATCHPAD_SESSION_EXIT = "scratchpad_session_time"
        const val PARAM_CHALLENGES_COMPLETED = "t_challenges_completed"
        const val PARAM_CHALLENGES_COMPLETED_ACCUMULATED = "t_challenges_completed_accumulated"
    }

    /**
     * Obtained once per LogEvent instance and reused for every event and every setUserId call.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Bound to the main looper, so the flag reset and all retried logEvent calls run on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True for LOG_TIMEOUT ms after each event is handed to Firebase, and cleared by a runnable
     * posted on handler.
     */
    private var logTimeoutInProgress = false

    fun fwUpdateSuccess(
        tapIdentifier: String,
        fromFwVer: Int,
        toFwVer: Int,
        fromBlVer: Int,
        toBlVer: Int
    ) {
        // A null result means the identifier is not in the SDK cache. The whole event is then
        // skipped, and no bundle is logged.
        getSharedParams(tapIdentifier)?.let {
            it.putInt(PARAM_FROM_VER, fromFwVer)
            it.putInt(PARAM_TO_VER, toFwVer)
            it.putInt(PARAM_FROM_BL, fromBlVer)
            it.putInt(PARAM_TO_BL, toBlVer)
            logEvent(EVENT_FW_UPDATE_SUCCESS, it)
        }
    }

    fun fwUpdateFail(
        tapIdentifier: String,
        fromFwVer: Int,
        toFwVer: Int,
        error: String,
        fromBlVer: Int,
        toBlVer: Int
    ) {
        // Carries the same version fields as fwUpdateSuccess plus the error text, so success and
        // failure events can be compared on identical keys.
        getSharedParams(tapIdentifier)?.let {
            it.putInt(PARAM_FROM_VER, fromFwVer)
            it.putInt(PARAM_TO_VER, toFwVer)
            it.putInt(PARAM_FROM_BL, fromBlVer)
            it.putInt(PARAM_TO_BL, toBlVer)
            it.putString(PARAM_ERROR, error)
            logEvent(EVENT_FW_UPDATE_FAIL, it)
        }
    }

    fun mapInstallSuccess(
        tapIdentifier: String,
        mapId: String,
        mapName: String,
        installSource: String
    ) {
        // installSource is passed through as given; the INSTALL_SOURCE_* constants are the values
        // defined alongside it.
        getSharedParams(tapIdentifier)?.let {
            it.putString(PARAM_MAP_ID, mapId)
            it.putString(PARAM_MAP_NAME, mapName)
            it.putString(PARAM_INSTALL_SOURCE, installSource)
            logEvent(EVENT_MAP_INSTALL_SUCCESS, it)
        }
    }

    fun mapInstallFail(
        tapIdentifier: String,
        mapId: String,
        mapName: String,
        installSource: String,
        error: String
    ) {
        getSharedParams(tapIdentifier)?.let {
            it.putString(PARAM_MAP_ID, mapId)
            it.putString(PARAM_MAP_NAME, mapName)
            it.putString(PARAM_INSTALL_SOURCE, installSource)
            it.putString(PARAM_ERROR, error)
            logEvent(EVENT_MAP_INSTALL_FAIL, it)
        }
    }

    /**
     * Only non-null arguments become parameters. For example, settingsChange(id, mouseSensitivity
     * = 3) sends the shared device fields plus t_mouse_sensitivity=3 and nothing else.
     */
    fun settingsChange(
        tapIdentifier: String,
        leftHanded: Int? = null,
        vibrationOff: Int? = null,
        mouseOnly: Int? = null,
        voiceOver: Int? = null,
        autoCorrection: Int? = null,
        scrollDirectionFlip: Int? = null,
        keyboardOnly: Int? = null,
        standbyEnabled: Int? = null,
        mouseSensitivity: Int? = null,
        scrollSensitivity: Int? = null,
        doubleTapTimeout: Int? = null,
        sleepTimeout: Int? = null,
        airMouse: Int? = null,
        airMouseMedia: Int? = null,
        airMouseTv: Int? = null,
        developerMode: Int? = null
    ) {
        getSharedParams(tapIdentifier)?.let {
            leftHanded?.let { lh -> it.putInt(PARAM_LEFT_HANDED, lh) }
            vibrationOff?.let { vo -> it.putInt(PARAM_VIBRATION_OFF, vo) }
            mouseOnly?.let { mo -> it.putInt(PARAM_MOUSE_ONLY, mo) }
            voiceOver?.let { vo -> it.putInt(PARAM_VOICE_OVER, vo) }
            autoCorrection?.let { ac -> it.putInt(PARAM_AUTO_CORRECTION, ac) }
            scrollDirectionFlip?.let { sdf -> it.putInt(PARAM_SCROLL_DIRECTION_FLIP, sdf) }
            keyboardOnly?.let { ko -> it.putInt(PARAM_KEYBOARD_ONLY, ko) }
            standbyEnabled?.let { se -> it.putInt(PARAM_STANDBY_ENABLED, se) }
            mouseSensitivity?.let { ms -> it.putInt(PARAM_MOUSE_SENSITIVITY, ms) }
            scrollSensitivity?.let { ss -> it.putInt(PARAM_SCROLL_SENSITIVITY, ss) }
            doubleTapTimeout?.let { dtt -> it.putInt(PARAM_DOUBLE_TAP_TIMEOUT, dtt) }
            sleepTimeout?.let { st -> it.putInt(PARAM_SLEEP_TIMEOUT, st) }
            airMouse?.let { am -> it.putInt(PARAM_AIR_MOUSE, am) }
            airMouseMedia?.let { amm -> it.putInt(PARAM_AIR_MOUSE_MEDIA, amm) }
            airMouseTv?.let { amt -> it.putInt(PARAM_AIR_MOUSE_TV, amt) }
            developerMode?.let { dm -> it.putInt(PARAM_DEVELOPER_MODE, dm) }
            logEvent(EVENT_SETTINGS_CHANGE, it)
        }
    }

    fun tapConnected(
        tap: Tap
    ) {
        // The MAC address is the cache key here, so a tap whose MAC is not in tapSdkInternal's
        // cache produces no connection event.
        getSharedParams(tap.macAddress)?.let {
            // Unlike settingsChange, this always writes all sixteen settings, each taken as its
            // .int value from the packet.
            tap.settingsPacket.let { sp ->
                it.putInt(PARAM_LEFT_HANDED, sp.leftHanded.int)
                it.putInt(PARAM_VIBRATION_OFF, sp.vibrationOff.int)
                it.putInt(PARAM_MOUSE_ONLY, sp.mouseOnly.int)
                it.putInt(PARAM_VOICE_OVER, sp.voiceOver.int)
                it.putInt(PARAM_AUTO_CORRECTION, sp.autoCorrection.int)
                it.putInt(PARAM_SCROLL_DIRECTION_FLIP, sp.scrollDirectionFlip.int)
                it.putInt(PARAM_KEYBOARD_ONLY, sp.keyboardOnly.int)
                it.putInt(PARAM_STANDBY_ENABLED, sp.standbyEnabled.int)
                it.putInt(PARAM_MOUSE_SENSITIVITY, sp.mouseSensitivity.int)
                it.putInt(PARAM_SCROLL_SENSITIVITY, sp.scrollSensitivity.int)
                it.putInt(PARAM_DOUBLE_TAP_TIMEOUT, sp.doubleTapTimeout.int)
                it.putInt(PARAM_SLEEP_TIMEOUT, sp.sleepTimeout.int)
                it.putInt(PARAM_AIR_MOUSE, sp.airMouse.int)
                it.putInt(PARAM_AIR_MOUSE_MEDIA, sp.airMouseMedia.int)
                it.putInt(PARAM_AIR_MOUSE_TV, sp.airMouseTv.int)
                it.putInt(PARAM_DEVELOPER_MODE, sp.developerMode.int)
            }
            // The map id and name come from the tap's current layout, using the same keys as the
            // map-install events.
            it.putString(PARAM_MAP_ID, tap.layoutId)
            it.putString(PARAM_MAP_NAME, tap.layout)
            logEvent(EVENT_TAP_CONNECTED, it)
        }
    }

    fun loggedIn(tap: Tap?) {
        // A null tap becomes an empty identifier. When the cache lookup fails, the run branch
        // sends a bundle holding only the user id. It calls setUserId itself because
        // getSharedParams, which normally does so, was not reached.
        getSharedParams(tap?.macAddress ?: "")?.let {
            it.putString(PARAM_USER_ID, DataHolder.uid)
            logEvent(EVENT_LOGIN, it)
        } ?: run {
            val bundle = Bundle()
            bundle.putString(PARAM_USER_ID, DataHolder.uid)
            firebaseAnalytics.setUserId(DataHolder.uid)
            logEvent(EVENT_LOGIN, bundle)
        }
    }

    /**
     * Builds the full device bundle: identifier, serial number, name, battery, integer-encoded
     * firmware and hardware versions, bootloader version and user id. As a side effect it sets the
     * Firebase user id on every successful call.
     */
    private fun getSharedParams(tapIdentifier: String): Bundle? {

        val tap = tapSdkInternal.getCachedTap(tapIdentifier)

        tap?.let {
            val bundle = Bundle()
            bundle.putString(PARAM_TAP_IDENTIFIER, it.identifier)
            bundle.putString(PARAM_TAP_SN, it.serialNumber)
            bundle.putString(PARAM_TAP_NAME, it.name)
            bundle.putInt(PARAM_TAP_BATTERY, it.battery)
            // DfuVersion.semVerToInt turns the version strings into integers, so these parameters
            // are numeric rather than text.
            bundle.putInt(PARAM_TAP_FW_VER, DfuVersion.semVerToInt(it.fwVer))
            bundle.putInt(PARAM_TAP_HW_VER, DfuVersion.semVerToInt(it.hwVer))
            // "Unavailable" and null both give 0. Any other value must be a plain integer string,
            // because toInt throws on anything else, such as a dotted version.
            if (it.bootloaderVer == "Unavailable")
                bundle.putInt(PARAM_TAP_BL_VER, 0)
            else
                bundle.putInt(PARAM_TAP_BL_VER, it.bootloaderVer?.toInt() ?: 0)
            bundle.putString(PARAM_USER_ID, DataHolder.uid)
            firebaseAnalytics.setUserId(DataHolder.uid)
            return bundle
        }
        return null
    }

    /**
     * Builds the lighter bundle used by tutorial, keyboard and session events: serial number,
     * firmware version via getFwVersion, and handedness. It does not set the Firebase user id.
     */
    private fun getSharedParamsTutorial(tapIdentifier: String): Bundle? {

        val tap = tapSdkInternal.getCachedTap(tapIdentifier)

        tap?.let {
            val bundle = Bundle()
            bundle.putString(PARAM_TAP_SERIAL_NUM, tap.serialNumber)
            bundle.putInt(PARAM_FW_VERSION, getFwVersion(it.fwVer))
            // packageName + "_preferences" is the file name Android uses for the app's default
            // shared preferences, so this reads the same store as the default preference screens.
            val pref = context.getSharedPreferences(
                context.packageName + "_preferences",
                Context.MODE_PRIVATE
            )
            val leftHanded = pref?.getBoolean("leftHanded", false) ?: false
            // The stored flag is inverted. leftHanded=true sends t_rightHanded=false, and a
            // missing key defaults to right-handed (true).
            bundle.putBoolean(PARAM_RIGHT_HANDED, !leftHanded)
            return bundle
        }
        return null
    }

    /**
     * Fallback for when no device is known: serial "UNKNOWN", firmware 0, and handedness still
     * read from preferences. It never returns null.
     */
    private fun getSpecialSharedParams(): Bundle {
        val bundle = Bundle()
        bundle.putString(PARAM_TAP_SERIAL_NUM, "UNKNOWN")
        bundle.putInt(PARAM_FW_VERSION, 0)
        val pref = context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        )
        val leftHanded = pref?.getBoolean("leftHanded", false) ?: false
        bundle.putBoolean(PARAM_RIGHT_HANDED, !leftHanded)
        return bundle
    }

    /**
     * A null identifier always logs, using the placeholder bundle. A non-null identifier that is
     * not cached logs nothing.
     */
    fun startTutorial(tapIdentifier: String?) {
        if (tapIdentifier == null) {
            logEvent(EVENT_TUTORIAL_STARTED, getSpecialSharedParams())
        } else {
            getSharedParamsTutorial(tapIdentifier)?.let {
                logEvent(EVENT_TUTORIAL_STARTED, it)
            }
        }
    }

    fun completeTutorial(tapIdentifier: String) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            logEvent(EVENT_TUTORIAL_COMPLETED, it)
        }
    }

    fun keyboardFirstLauch(tapIdentifier: String) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            logEvent(EVENT_KEYBOARD_FIRST_LAUNCH, it)
        }
    }

    /**
     * Throttle trace with LOG_TIMEOUT=500: event A at t=0 is sent and the flag is set until t=500.
     * Event B at t=100 is reposted to t=600, finds the flag cleared, and is sent, blocking until
     * t=1100. The same Bundle instance is held until it is finally sent.
     */
    private fun logEvent(eventName: String, bundle: Bundle) {
        if (logTimeoutInProgress) {
            handler.postDelayed({
                logEvent(eventName, bundle)
            }, LOG_TIMEOUT)
            return
        }
        logTimeoutInProgress = true
        // The reset is scheduled before the Firebase call, so the window always closes even if
        // that call throws.
        handler.postDelayed({ logTimeoutInProgress = false }, LOG_TIMEOUT)
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun sessionEnded(
        tapIdentifier: String,
        sessionCount: Int,
        sessionTime: Double,
        sessionTaps: Int
    ) {
        // sessionTime goes in as a Double under "t_session_time", alongside the tap count and the
        // running session count.
        getSharedParamsTutorial(tapIdentifier)?.let {
            it.putInt(PARAM_SESSION_COUNT, sessionCount)
            it.putDouble(PARAM_SESSION_TIME, sessionTime)
            it.putInt(PARAM_SESSION_TAPS, sessionTaps)
            logEvent(EVENT_END_OF_SESSION, it)
        }
    }

    fun navigatingNext(tapIdentifier: String) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            logEvent(EVENT_NAVIGATING_TEXT, it)
        }
    }

    fun letterLearned(tapIdentifier: String, letterLearned: String, timeTaken: Double) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            it.putString(PARAM_LETTER_LEARNED, letterLearned)
            it.putDouble(PARAM_TIME_LEARNING_LETTER, timeTaken)
            logEvent(EVENT_NEW_LETTER_LEARNED, it)
        }
    }

    /**
     * Records one tapped character with its offset and three flags from TappedCharInfo, all on top
     * of the tutorial bundle.
     */
    fun tappedOffset(tapIdentifier: String, charTapped: Char, tCI: TappedCharInfo) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            it.putInt(PARAM_TAPPED_OFFSET, tCI.offset)
            // Two characters are sent as words: '\n' becomes "enter" and '^' becomes "delete". Any
            // other character is sent as itself, e.g. 'a' as "a".
            it.putString(
                PARAM_TAPPED_CHARACTER,
                if (charTapped == '\n') "enter"
                else if (charTapped == '^') "delete"
                else charTapped.toString()
            )
            it.putBoolean(PARAM_TAPPED_IN_PREDICTION, tCI.in_visible_prediction)
            it.putBoolean(PARAM_MATCHES_KEYBOARD_MODE, tCI.matches_keyboard_mode)
            it.putBoolean(PARAM_IS_SHORTCUT, tCI.is_shortcut)
            logEvent(EVENT_TAPPED_CHARACTER, it)
        }
    }

    fun completedTutorialPage(tapIdentifier: String, page: Int) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            it.putInt(PARAM_TUTORIAL_PAGE_NUM, page)
            logEvent(EVENT_TUTORIAL_PAGE_COMPLETED, it)
        }
    }

    fun keyboardActivated(tapIdentifier: String) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            logEvent(EVENT_KEYBOARD_ACTIVATED, it)
        }
    }

    /**
     * Sends one event for a scratchpad exit that carries the duration, exit reason, tap and
     * session counts, per-letter values and challenge totals.
     */
    fun scratchpadSessionComplete(
        tapIdentifier: String,
        timeSeconds: Int,
        exitReason: String,
        sessionTaps: Int,
        sessionCount: Int,
        knownLetters: Map<Char, Int?>,
        completedThisTime: Int,
        completedTotal: Int
    ) {
        getSharedParamsTutorial(tapIdentifier)?.let {
            // timeSeconds is an Int here, under the same key that sessionEnded fills with a
            // Double.
            it.putInt(PARAM_SCRATCHPAD_SESSION_TIME, timeSeconds)
            it.putString(PARAM_SESSION_TRANSITION, exitReason)
            it.putInt(PARAM_SESSION_TAPS, sessionTaps)
            it.putInt(PARAM_SESSION_COUNT, sessionCount)
            // Each letter becomes its own parameter key holding value/100 as a Double. For
            // example, 'a' to 85 adds "a"=0.85, and letters mapped to null are left out.
            knownLetters.forEach { (key, value) ->
                if (value != null) {
                    val v = value.toDouble() / 100.0
                    it.putDouble(key.toString(), v)
                }
            }
            // Both the count for this session and the accumulated total are sent, so either can be
            // reported without summing events.
            it.putInt(PARAM_CHALLENGES_COMPLETED, completedThisTime)
            it.putInt(PARAM_CHALLENGES_COMPLETED_ACCUMULATED, completedTotal)
            logEvent(EVENT_SCRATCHPAD_SESSION_EXIT, it)
        }
    }
}
