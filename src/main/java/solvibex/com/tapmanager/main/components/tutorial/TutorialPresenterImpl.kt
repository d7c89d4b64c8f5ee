/*
 * Drives the tutorial screen. It reads the tap address, tutorial type and optional settings bytes
 * from the view arguments, connects to a tap through the repository, and passes connection changes
 * and tap input to the view and its callback. Attach registers on the EventBus, resumes the
 * repository, registers the tap listener again and watches shared preferences for settings changes
 * on the cached tap, and detach undoes these steps. Tutorial progress, keyboard activation and
 * scratch pad sessions go to the log event sink, keyed by the tap address or by "empty" when no
 * address is known.
 */
package solvibex.com.tapmanager.main.components.tutorial

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.solvibex.sdk.TapListener
import com.solvibex.sdk.airmouse.AirMousePacket
import com.solvibex.sdk.internal.settings.SettingsFeatureNormalizer
import com.solvibex.sdk.internal.settings.SettingsPacket
import com.solvibex.sdk.mode.RawSensorData
import com.solvibex.sdk.mode.TapInputMode
import com.solvibex.sdk.mouse.MousePacket

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import solvibex.com.tapmanager.main.SettingsPrefChangeListener
import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.components.upgrade.UpdateComponent
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.events.TapConnectedEvent
import solvibex.com.tapmanager.main.events.TapDisconnectedEvent
import solvibex.com.tapmanager.main.events.TimeoutEvent
import solvibex.com.tapmanager.main.events.update.UpdateErrorEvent
import solvibex.com.tapmanager.main.mvp.PresenterState
import solvibex.com.tapmanager.utils.FirstRunHandler
import solvibex.com.tapmanager.utils.NetworkUtils
import solvibex.com.tapmanager.utils.getFwVersion

class TutorialPresenterImpl(private val tapRepository: TapRepository,
                            private val firstRunHandler: FirstRunHandler,
                            private val networkUtils: NetworkUtils,
                            private val logEvent: LogEvent
)
    : TutorialPresenter() {

    companion object {
        private const val EMPTY_TAP_ADDRESS = ""
    }

    /**
     * Must be assigned by onConstructLocalArgs before any other member reads it, or Kotlin throws
     * UninitializedPropertyAccessException. The tap listener replaces it when a cached tap
     * connects.
     */
    private lateinit var _connectedTapAddress: String
    private var _tutorialType: Int = 0
    private var _lastComponent: UpdateComponent? = null
    private var tapConnected = false
    /**
     * Set from the tap's fwVer through getFwVersion, and stays 0 until connectTap or the listener
     * finds a tap.
     */
    private var tapFwVersion = 0
    private var isFirstRun = true
    /**
     * Null when no settings bytes were passed, and getMouseOnly then returns null.
     */
    private var settingsInfo: ByteArray? = null
    private var settings: SettingsPacket? = null
    private var settingsPrefChangeListener: SettingsPrefChangeListener? = null
    /**
     * Holds the listener that connectTap registered most recently, so that attach, detach and the
     * next connectTap act on that same instance.
     */
    private var tapListener: TapListener? = null

    /**
     * Returns false only when the tap address argument is missing. A missing tutorial type falls
     * back to 0, and missing settings leave settingsInfo and settings null.
     */
    override fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean {
        this._connectedTapAddress = viewArgs.getString(TutorialView.ARG_CONNECTED_TAP_ADDRESS) ?: run {
            Log.e("Kibi", "Unable to retrieve last connected TAP address")
            return false; }
        this._tutorialType = viewArgs.getInt(TutorialView.ARG_TYPE_OF_TUTORIAL) ?: 0

        this.settingsInfo = viewArgs.getByteArray(TutorialView.ARG_SETTINGS_DATA)
        settingsInfo?.also {
            settings = SettingsPacket(it)
        }

        return true
    }

    override fun onAttachViewErrored() {
        view.logError("onAttachViewErrored")
        view.finishHim()
    }

    override fun onViewAttached() {
        // The check prevents a second attach without a detach from registering twice, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        tapRepository.resume()
        // The tap listener of connectTap hears the tap again after a detach.
        tapListener?.let { tapRepository.registerTapListener(it) }

        // Preference changes are watched only when the repository has a cached tap for the
        // address.
        tapRepository.getCached(_connectedTapAddress)?.let {
            subscribeSettingsChange(it)
        }
    }

    override fun onViewDetached() {
        EventBus.getDefault().unregister(this)
        unsubscribeSettingsChange()
        tapListener?.let { tapRepository.unregisterTapListener(it) }
        tapRepository.pause()
    }

    override fun onBackPressed() {
        view.finishHim()
    }

    override fun connectTap() {

        tapRepository.enableDebug()
        // Controller mode with full HID is made the default before the listener is registered, and
        // again on each connection inside the listener.
        val mode = TapInputMode.controllerWithFullHID()

        tapRepository.setDefaultMode(mode, true)
        // A later attach calls this again, so the listener of the last call is replaced.
        tapListener?.let { tapRepository.unregisterTapListener(it) }
        tapRepository.registerTapListener(object : TapListener {

            override fun onTapConnected(tapIdentifier: String) {
                tapConnected = true
                val tap = tapRepository.TapSdk().getCachedTap(tapIdentifier)
                tapFwVersion = getFwVersion(tap?.fwVer)

                // Only a cached tap updates the working address and sends the firmware version to
                // the view. The connection flag, the view and the callback are updated in both
                // cases.
                if (tap != null) {
                    _connectedTapAddress = tapIdentifier
                    view.gotFwVersion(tapFwVersion)
                } else {
                    Log.i("Kibi", "Unable to get cached Tap")
                }
                val mode = TapInputMode.controllerWithFullHID()
                tapRepository.setDefaultMode(mode, true)
                view.setTapConnected(true)
                view.getCallback()?.TapConnected()
            }

            override fun onTapDisconnected(tapIdentifier: String) {
                Log.i("Kibi", "Disconnected")
                tapConnected = false
                view.setTapConnected(false)
                view.getCallback()?.TapDisconnected()
            }

            override fun onTapInputReceived(tapIdentifier: String, data: Int, repeat: Int) {
                // Input that arrives with no callback set is logged and dropped.
                if (view.getCallback() == null) {Log.i("TapNow", "Tap input received with no callback to receive it")}
                view.getCallback()?.TapInput(tapIdentifier, data, repeat)
            }

            override fun onTapShiftSwitchReceived(tapIdentifier: String, data: Int) {
                view.getCallback()?.TapShiftSwitchReceived(tapIdentifier, data)
            }

            override fun onError(tapIdentifier: String, code: Int, reason: String) {
                // Errors with code 4 are not logged
                if (code != 4) { Log.e("Kibi", "Some error: $reason. Code = $code") }
            }

            override fun onAirMouseInputReceived(tapIdentifier: String, packet: AirMousePacket) {}

            override fun onBluetoothTurnedOff() {}

            override fun onBluetoothTurnedOn() {}

            override fun onMouseInputReceived(tapIdentifier: String, packet: MousePacket) {}

            override fun onRawSensorInputReceived(tapIdentifier: String, data: RawSensorData) {}

            override fun onTapChanged(tapIdentifier: String) {}

            override fun onTapChangedState(tapIdentifier: String, data: Int) {}

            override fun onTapResumed(tapIdentifier: String) {}

            override fun onTapStartConnecting(tapIdentifier: String) {}
        }.also { tapListener = it })

        // There are three cases. A cached tap for the address gives the version and marks the tap
        // connected. No cached tap and no connected taps only logs. No cached tap but some
        // connected taps takes the version from the first map entry.
        val connectedTaps = tapRepository.connectedTaps
        val tap = tapRepository.getCached(_connectedTapAddress)

        if (tap == null) {
            if (connectedTaps.isEmpty()) {
                Log.i("Kibi", "(TutorialPresenterImpl) No tap at all is connected")

            } else {
                tapRepository.setDefaultMode(TapInputMode.controllerWithFullHID(), true)
                // The first entry's key is not stored as the working address, and the view is not
                // given the firmware version on this path.
                val pair: Map.Entry<String, Tap> = connectedTaps.entries.iterator().next()
                val cachedTap = tapRepository.TapSdk().getCachedTap(pair.key)
                tapFwVersion = getFwVersion(cachedTap?.fwVer)
                tapConnected = true
                view.setTapConnected(true)
            }
        } else {
            tapFwVersion = getFwVersion(tap.fwVer)
            view.gotFwVersion(tapFwVersion)
            tapConnected = true
            view.setTapConnected(true)
        }
    }

    override fun startedTutorial() {
        // An empty address is sent as null here, while the other log calls send "empty".
        val address = if (_connectedTapAddress.isNotEmpty()) _connectedTapAddress else null
        logEvent.startTutorial(address)
    }

    override fun getTutorialType(): Int {
        return _tutorialType
    }

    override fun getMouseOnly(): Boolean? {
        // Returns null when no settings bytes were passed, and otherwise the packet's mouseOnly
        // flag, which is also null if that field is null.
        settingsInfo ?: return null
        return settings?.mouseOnly?.boolean
    }

    override fun getFwVersion(): Int {
        return tapFwVersion
    }

    override fun completedTutorial() {
        // When firstRunHandler already reports the tutorial as shown, nothing is logged or
        // recorded.
        if (firstRunHandler.haveShownTutorial()) return

        val address = if (_connectedTapAddress.isEmpty()) "empty" else _connectedTapAddress
        logEvent.completeTutorial(address)
        firstRunHandler.tutorialCompleted()
    }

    override fun completedTutorialPage(page: Int) {
        val address = if (_connectedTapAddress.isEmpty()) "empty" else _connectedTapAddress
        logEvent.completedTutorialPage(address, page)
    }

    override fun keyboardActivated() {
        val address = if (_connectedTapAddress.isEmpty()) "empty" else _connectedTapAddress
        logEvent.keyboardActivated(address)
    }

    override fun scratchPadSessionFinished(seconds: Int, reason: String, sessionTaps: Int, knownLetters: Map<Char,Int>, completedThisTime: Int,
                                           completedTotal: Int) {

        // A missing preferences object makes the stored count 0.
        val prefs = view.getSharedPreferences(view.getPackageName() + "_preferences", Context.MODE_PRIVATE)
        val sessionCount = prefs?.getInt("ScratchSessionCount", 0) ?: 0
        // Only sessions longer than 10 seconds are counted
        if (seconds > 10 ) {
            val newCount = 1 + sessionCount
            val editor = prefs?.edit()
            editor?.putInt("ScratchSessionCount", newCount)
            editor?.apply()
        }

        val address = if (_connectedTapAddress.isEmpty()) "empty" else _connectedTapAddress
        // The logged count is always the stored count plus one, whether or not the session was
        // saved. For example, with 3 stored, an 8-second session logs 4 and keeps 3, and a
        // 12-second session logs 4 and stores 4.
        logEvent.scratchpadSessionComplete(address, seconds, reason, sessionTaps, sessionCount + 1, knownLetters, completedThisTime, completedTotal)
    }

    override fun navigatingNext() {
        val address = if (_connectedTapAddress.isEmpty()) "empty" else _connectedTapAddress
        logEvent.navigatingNext(address)
    }

    private fun showNoInternet()
    {
        view.showNoInternet()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeout(event: TimeoutEvent) {

        view.finishHim()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateError(event: UpdateErrorEvent) {

        view.showToast("Unable to reach server")
        view.finishHim()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapConnected(event: TapConnectedEvent) {
        view.setTapConnected(true)
        tapConnected(event.tap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapDisconnected(event: TapDisconnectedEvent) {
        tapDisconnected()
    }

    private fun tapDisconnected() {
        view.finishHim()
    }

    /**
     * Builds a preference listener seeded with the tap's current settings packet and MAC address.
     * It is registered on the same preferences file that holds the scratch pad count.
     */
    private fun subscribeSettingsChange(tap: Tap)
    {
        val packet = tap.settingsPacket
        val macAddress = tap.macAddress
        settingsPrefChangeListener = object : SettingsPrefChangeListener(packet, macAddress, logEvent) {

            override fun onSettingsChanged(settingsPacket: SettingsPacket) {
                view.log("Settings changed in tutorial...")
                // Incoming settings are normalized for the tap's hardware and firmware versions
                // before they are stored on the tap and saved through the repository.
                val normalizedPacket = SettingsFeatureNormalizer.normalize(settingsPacket, tap.hwVer, tap.fwVer)
                tap.settingsPacket = normalizedPacket
                tapRepository.save(tap)
            }

            override fun onLayoutChanged(layoutName: String)
            {
                view.log("Layout changed to $layoutName in tutorial")
            }
        }

        // The field keeps the listener reachable, because SharedPreferences holds registered
        // listeners only weakly.
        val preferences: SharedPreferences = view.getSharedPreferences(view.getPackageName() + "_preferences", Context.MODE_PRIVATE)
        preferences.registerOnSharedPreferenceChangeListener(settingsPrefChangeListener)

    }

    private fun unsubscribeSettingsChange()
    {
        // Does nothing when no listener is set, which happens when attach found no cached tap.
        // Clearing the field lets the next attach register a new listener.
        if (settingsPrefChangeListener != null)
        {
            val preferences: SharedPreferences = view.getSharedPreferences(view.getPackageName() + "_preferences", Context.MODE_PRIVATE)
            preferences.unregisterOnSharedPreferenceChangeListener(settingsPrefChangeListener)

            settingsPrefChangeListener = null
        }
    }

    private fun tapConnected(tap: Tap) {
    }
}
