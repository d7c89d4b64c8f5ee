/*
 * Drives the main screen's navigation from three inputs: tap connection state, firmware update
 * state and first-run and tutorial flags. onConstructLocalArgs restores the last screen and
 * connection state. onViewAttached registers for EventBus events, resumes the repository and
 * schedules a delayed navigateTo, and onViewDetached undoes those registrations. Every route
 * passes through navigateTo, which rewrites the requested component and then calls a private
 * helper that drives the view. Main-thread event handlers update _isUpdating, _updateDfuName and
 * _lastConnectedTapAddress, which those helpers read. A SharedPreferences listener bound to the
 * last connected tap writes normalized settings packets back to the repository.
 */
package solvibex.com.tapmanager.main.components.main

import android.content.SharedPreferences
import android.net.Uri
import android.util.Log

import com.solvibex.sdk.internal.settings.SettingsFeatureNormalizer
import com.solvibex.sdk.internal.settings.SettingsPacket

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import solvibex.com.tapmanager.dfu.DfuManager
import solvibex.com.tapmanager.dfu.DfuUpdateChecker
import solvibex.com.tapmanager.keyboardlogic.KnownLetters
import solvibex.com.tapmanager.main.SettingsPrefChangeListener
import solvibex.com.tapmanager.main.args.ArgsExtractor
import solvibex.com.tapmanager.main.components.Component
import solvibex.com.tapmanager.main.entities.dfu.Dfu
import solvibex.com.tapmanager.main.entities.dfu.DfuCache
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.CheckForUpdateClickEvent
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.events.TapConnectedEvent
import solvibex.com.tapmanager.main.events.TapConnectingEvent
import solvibex.com.tapmanager.main.events.TapDisconnectedEvent
import solvibex.com.tapmanager.main.events.TapUpdateErrorEvent
import solvibex.com.tapmanager.main.events.TapUpdateFinishEvent
import solvibex.com.tapmanager.main.events.TapUpdateStartEvent
import solvibex.com.tapmanager.main.events.TimeoutEvent
import solvibex.com.tapmanager.main.events.VideoClickEvent
import solvibex.com.tapmanager.main.events.update.LayoutsClickEvent
import solvibex.com.tapmanager.main.events.update.UpdateRequestEvent
import solvibex.com.tapmanager.main.mvp.PresenterState
import solvibex.com.tapmanager.utils.FirstRunHandler

class MainPresenterImpl constructor(private val tapRepository: TapRepository,
                                    private val dfuUpdateChecker: DfuUpdateChecker,
                                    private val dfuManager: DfuManager,
                                    private val sharedPreferences: SharedPreferences,
                                    private val firstRunHandler: FirstRunHandler,
                                    private val logEvent: LogEvent) : MainPresenter() {

    /**
     * True from an update request or start event until a finish or error event, and seeded from
     * dfuManager on construction; it picks the upgrade-screen branch and which snackbar is shown.
     */
    private var _isUpdating: Boolean = false
    /**
     * Assigned only when a tap is connected at construction or by navigateToTutorialScreen, so
     * onViewAttached checks isInitialized before reading it.
     */
    private lateinit var _connectedTapAddress: String
    /**
     * Set by update events or by a positive update check; it is passed to the upgrade screen only
     * while _isUpdating is true.
     */
    private var _updateDfuName: String? = null
    /**
     * Holds at most one registered listener, bound to a single tap.
     */
    private var settingsPrefChangeListener: SettingsPrefChangeListener? = null

    /**
     * MAC of the tap whose cached data feeds the settings, layouts and upgrade screens; reset to
     * EMPTY_TAP_ADDRESS whenever no tap is known to be connected.
     */
    var _lastConnectedTapAddress = EMPTY_TAP_ADDRESS
    /**
     * Holds the screen as rewritten by navigateTo rather than as requested; only its id is saved
     * in presenter state.
     */
    lateinit var _lastComponent: Component

    /**
     * Text read from a picked layout file; it is uploaded by handleLayoutUpload on the next attach
     * and cleared on detach.
     */
    private var layoutStringToUpload = ""

    companion object {
        private val RC_SIGN_IN = 345
        private val STATE_LAST_COMPONENT = "lastComponent"
        private val EMPTY_TAP_ADDRESS = ""

        val knownLetters = KnownLetters()
        /**
         * Shared by all instances; each construction overwrites it with the current repository.
         */
        var savedRepository: TapRepository? = null

        /**
         * Process-wide flag that lets navigateTo force the first-run upgrade screen only once,
         * even across presenter instances.
         */
        var shownUpgrade: Boolean = false
    }

    /**
     * Steps run in order, so later ones override earlier ones: restore the saved screen, replace
     * None with Settings, switch to TapConnecting while connecting, then seed the tap addresses
     * and leave TapConnecting if already connected.
     */
    override fun onConstructLocalArgs(state: PresenterState?, viewArgs: ArgsExtractor): Boolean {
        // With no state, or a saved id that getById maps to null, the screen defaults to Settings.
        _lastComponent = if (state == null) Component.Settings else
            state.getInt(STATE_LAST_COMPONENT)?.let { Component.getById(it) } ?: Component.Settings

        if (_lastComponent == Component.None)
            _lastComponent = Component.Settings

        _isUpdating = dfuManager.isUpdating

        if (tapRepository.isTapConnecting()) {
            _lastComponent = Component.TapConnecting
        }

        if (tapRepository.isTapConnected()) {
            // first takes the first entry of a HashMap, so with several connected taps the chosen
            // one is not fixed.
            _connectedTapAddress = first(tapRepository.connectedTaps).macAddress
            _lastConnectedTapAddress = _connectedTapAddress

            if (_lastComponent == Component.TapConnecting) {
                // navigateTo may still rewrite this to NotConnected, Upgrade or Tutorial.
                navigateTo(Component.Settings)
            }
        }

        savedRepository = tapRepository
        return true

    }

    override fun onViewAttached() {
        // Registered first so connection events raised while the repository resumes are delivered
        // here.
        EventBus.getDefault().register(this)

        tapRepository.resume()

        handleTapView()
        handleLayoutUpload()

        // Check update status for connected tap
        if (::_connectedTapAddress.isInitialized) {
            checkForUpdates(_connectedTapAddress)
        }

        // A restored Upgrade screen is kept only while an update is still running.
        if (_lastComponent === Component.Upgrade) {
            if (!_isUpdating) {
                _lastComponent = Component.Settings
            }
        }

        // Rebinds the preference listener to the cached tap for the last address; with no cached
        // tap, no listener is registered.
        tapRepository.getCached(_lastConnectedTapAddress)?.let { subscribeSettingsChange(it) }

        if (_lastComponent === Component.Tutorial) {
            if (firstRunHandler.haveShownTutorial()) {
                _lastComponent = Component.Settings
            }
        }

        // The delay is 10 ms normally and 2500 ms when navigateTo would redirect Settings to
        // Upgrade, since both use the same first-run condition.
        var delay: Long = 10
        if (firstRunHandler.isFirstRun()) {
            firstRunHandler.requireTutorial()
        }
        // Wait longer before the first navigation when the tutorial is still pending
        if (firstRunHandler.isFirstRun() || (!firstRunHandler.haveShownTutorial() && !shownUpgrade)) {
            delay = 2500
        }

        // The timer thread is not a daemon and ends once its task has run. The navigation runs on
        // the UI thread only if a view is still attached when it fires; otherwise it is dropped.
        val t: Timer = Timer("Setting up", false)
        t.schedule(object : TimerTask() {
            override fun run() {
                view?.runOnUiThread { navigateTo(_lastComponent) }
                t.cancel()
            }
        }, delay)
    }

    /**
     * Reverses onViewAttached; clearing the pending layout stops a file read earlier from being
     * uploaded on a later attach.
     */
    override fun onViewDetached() {
        EventBus.getDefault().unregister(this)

        unsubscribeSettingsChange()
        tapRepository.pause()

        layoutStringToUpload = ""
        dfuUpdateChecker.doDispose()
    }

    override fun onSettingsClick() {
        view?.showActionBarHamburgerButton()
        navigateTo(Component.Settings)
    }

    override fun onStoreClick() {
        view?.showActionBarHamburgerButton()

        // Logged-in users go to the store; otherwise login starts and the store is not opened.
        if (view?.isLoggedIn()!!)
            navigateTo(Component.Store)
        else
            view?.startUserLogin(true)
    }

    override fun onAppsClick() {
        navigateTo(Component.Apps)
    }

    override fun onHowToClick() {
        navigateTo(Component.HowTo)

        view?.showActionBarHamburgerButton()

        firstRunHandler.shownNewHowToDone()
    }

    /**
     * The email body lists hardware, firmware and bootloader versions and the serial number of the
     * cached tap; it stays empty when no cached tap matches the last address.
     */
    override fun onSupportClick() {
        var str = ""

        tapRepository.getCached(_lastConnectedTapAddress)?.let {
            str = "Tap Information:\n" +
                    "Hardware: " + it.hwVer + "\n" +
                    "Firmware: " + it.fwVer + "\n" +
                    "Bootloader: " + it.bootloaderVer + "\n" +
                    it.serialNumber
        }

        view?.openEmail("Support from TapManager", str)
    }

    override fun onUpdateAvailableSnackbarActionClick() {
        navigateTo(Component.Upgrade)
    }

    override fun onPrivateClick() {
        view?.showActionBarHamburgerButton()
        navigateTo(Component.Private)
    }

    /**
     * Only reads the file; the upload happens in handleLayoutUpload on the next attach. On failure
     * the previous pending text is left unchanged.
     */
    override fun onLayoutFileReceived(layoutFile: Uri) {

        try {
            layoutStringToUpload = inputStreamToString(getInputStreamForVirtualFile(layoutFile, "*/*"))
            view?.log("onLayoutFileReceived")

        } catch (e: FileNotFoundException) {
            view?.logError("Layout file received - File not found")
            view?.toast("Unable to process given file")

        } catch (e: IOException) {
            view?.logError("Layout file received - " + e.message)
            view?.toast("Unable to process given file")
        }
    }

    override fun onExitAppConfirmed() {

    }

    /**
     * Back from Layouts returns to Settings; on any other screen back exits the app.
     */
    override fun onBackPressed()
    {

        if (_lastComponent === Component.Layouts)
        {
            navigateTo(Component.Settings)
            view?.showActionBarHamburgerButton()
        }
        else
        {
            view?.exitApp()
        }

    }

    /**
     * Every subscriber in this class runs on the main thread, so each can call navigateTo and the
     * view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeout(event: TimeoutEvent) {
        navigateTo(Component.NotConnected)
    }

    /**
     * Returns -1 when no tap is connected or no cached tap matches the last address, otherwise the
     * cached battery value.
     */
    override fun getStrapPower(): Int {

        if(!tapRepository.isTapConnected())
            return -1

        tapRepository.getCached(_lastConnectedTapAddress)?.let {
            return it.battery
        }

        return -1
    }

    override fun isFirstUse(): Boolean {
        return firstRunHandler.isFirstRun()
    }

    override fun haveShownNewHowTo(): Boolean {
        return firstRunHandler.haveshownNewHowTo()
    }

    override fun onSavePresenterState(state: PresenterState): PresenterState {
        state.putInt(STATE_LAST_COMPONENT, _lastComponent.id)
        return state
    }

    /**
     * Null for an empty map, otherwise the first map entry, as in first.
     */
    override val connectedTap: Tap?
        get() {

            return if (tapRepository.connectedTaps.isEmpty()) null else first(tapRepository.connectedTaps)

        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapConnecting(event: TapConnectingEvent) {
        tapConnecting(event.tapIdentifier)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapConnected(event: TapConnectedEvent) {
        tapConnected(event.tap)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapDisconnected(event: TapDisconnectedEvent) {
        tapDisconnected()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckForUpdatesClickEvent(event: CheckForUpdateClickEvent) {
        navigateTo(Component.Upgrade)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLayoutsClickEvent(event: LayoutsClickEvent) {
        navigateTo(Component.Layouts)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRequested(event: UpdateRequestEvent) {
        _updateDfuName = event.dfuName
        _isUpdating = true
    }

    /**
     * Sets the same state as onUpdateRequested, so either event alone marks an update as running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpdateStarted(event: TapUpdateStartEvent) {
        _updateDfuName = event.dfuName
        _isUpdating = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpdateErrored(event: TapUpdateErrorEvent) {
        // Calls the settings helper directly, so _lastComponent is not changed and the first-run
        // redirect in navigateTo is skipped.
        _isUpdating = false
        navigateToSettingsScreen()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpdateFinished(event: TapUpdateFinishEvent) {
        // Only clears the flag; the current screen stays as it is.
        _isUpdating = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoClicked(event: VideoClickEvent) {
        view?.navigateToVideoScreen(event.videoFilePath)
    }

    /**
     * Only the not-connected screen switches to the connecting screen; other screens are kept.
     */
    private fun tapConnecting(tapIdentifier: String) {
        if (_lastComponent == Component.NotConnected) {
            navigateTo(Component.TapConnecting)
        }
    }

    /**
     * Binds the preference listener and status row to the new tap, then moves to Settings only
     * from NotConnected or TapConnecting. For example, a tap connecting while Store is shown
     * leaves Store in place.
     */
    private fun tapConnected(tap: Tap) {
        _lastConnectedTapAddress = tap.macAddress

        tapRepository.getCached(_lastConnectedTapAddress)?.let { subscribeSettingsChange(it) }

        handleTapView()

        // Leave the connecting or not-connected screen for the settings screen
        if (_lastComponent != Component.NotConnected) {

            if (_lastComponent == Component.TapConnecting)
                navigateTo(Component.Settings)

        } else {
            navigateTo(Component.Settings)
        }

        // check updates status for connected tap
        checkForUpdates(tap.macAddress)
    }

    private fun tapDisconnected() {
        _lastConnectedTapAddress = EMPTY_TAP_ADDRESS

        handleTapView()

        // Only these screens need a tap; Store, Apps, HowTo, Private and Tutorial remain open
        // after a disconnect.
        if (_lastComponent === Component.Settings ||
                _lastComponent === Component.Upgrade ||
                _lastComponent === Component.Layouts ||
                _lastComponent === Component.TapConnecting) {
            navigateTo(Component.NotConnected)
        }
    }

    private fun checkForUpdates(connectedTapAddress: String) {
        // Up-to-date and error results are ignored; an available update records its DFU name and
        // picks the in-progress or available snackbar from _isUpdating.
        dfuUpdateChecker.checkForUpdates(connectedTapAddress, object : DfuUpdateChecker.OnUpdateCheckListener {

            override fun onUpToDate(tapFwVer: String) {

            }

            override fun onUpdateAvailable(dfu: Dfu, dfuCache: DfuCache) {

                _updateDfuName = dfu.name

                if (_isUpdating)
                    view?.showUpdateInProgressSnackbar()
                else
                    view?.showUpdateAvailableSnackbar()
            }

            override fun onError(message: String) {

            }
        })
    }

    /**
     * The listener starts from the tap's current settings packet. On a change it normalizes the
     * packet for the tap's hardware and firmware versions, stores it on the captured tap object
     * and saves that tap.
     */
    private fun subscribeSettingsChange(tap: Tap) {
        unsubscribeSettingsChange()
        val settingsPacket: SettingsPacket = tap.settingsPacket
        val address = tap.macAddress
        val event = logEvent
        settingsPrefChangeListener = object : SettingsPrefChangeListener(settingsPacket, address, event) {
            override fun onSettingsChanged(settingsPacket: SettingsPacket) {
                view?.log("Settings changed...")
                val newPacket = SettingsFeatureNormalizer.normalize(settingsPacket, tap.hwVer, tap.fwVer)
                tap.settingsPacket = newPacket
                tapRepository.save(tap)
            }

            override fun onLayoutChanged(layoutName: String) {
                view?.log("Layout changed to " + layoutName)

                // Choosing this entry opens the file picker, whose result arrives in
                // onLayoutFileReceived.
                if (layoutName == "Import new layout") {
                    view?.browseLayoutFile()
                }
            }
        }
        // Each call unregisters the previous listener before replacing the field.
        sharedPreferences.registerOnSharedPreferenceChangeListener(settingsPrefChangeListener)
    }

    private fun unsubscribeSettingsChange() {
        settingsPrefChangeListener?.run {
            // Inside run, this is the listener itself.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
            settingsPrefChangeListener = null
        }
    }

    /**
     * Prefers the cached tap for the last address and otherwise falls back to the first connected
     * tap, recording its MAC as the new last address.
     */
    private fun navigateToSettingsScreen() {
        if (!tapRepository.isTapConnected()) {
            _lastConnectedTapAddress = EMPTY_TAP_ADDRESS
            navigateTo(Component.NotConnected)

        } else {
            var tap = tapRepository.getCached(_lastConnectedTapAddress)
            if (tap == null) {
                tap = first(tapRepository.connectedTaps)
                _lastConnectedTapAddress = tap.macAddress
            }

            if(tap == null) {
                _lastConnectedTapAddress = EMPTY_TAP_ADDRESS
                navigateTo(Component.NotConnected)

            } else {
                view?.navigateToSettingsScreen(tap)
                view?.closeDrawer()
            }
        }
    }

    private fun navigateToStoreScreen() {
        view?.navigateToStoreScreen()
        view?.closeDrawer()
    }

    private fun navigateToConnectingScreen() {
        view?.navigateToConnectingScreen()
        view?.removeAllSelectedStates()
    }

    private fun navigateToPrivateScreen() {
        view?.navigateToPrivateScreen()
    }

    /**
     * The layouts screen needs a cached tap; without one it goes through navigateTo to
     * NotConnected.
     */
    private fun navigateToLayoutsScreen() {
        var tap = tapRepository.getCached(_lastConnectedTapAddress)

        if (tap == null) {
            navigateTo(Component.NotConnected)
            return
        }

        view?.navigateToLayoutsScreen(tap)
        view?.showActionBarBackButton()
        view?.closeDrawer()
    }

    /**
     * While updating, it opens the upgrade screen for the last address with the DFU name even if
     * no tap is connected. Otherwise it needs a connected tap and passes a null name.
     */
    private fun navigateToUpdateScreen() {
        if (_isUpdating) {
            view?.navigateToUpgradeScreen(_lastConnectedTapAddress, _updateDfuName)
            view?.closeDrawer()

        } else {
            if (!tapRepository.isTapConnected()) {
                _lastConnectedTapAddress = EMPTY_TAP_ADDRESS
                navigateTo(Component.NotConnected)
            } else {
                // Looks the address up in connectedTaps rather than the cache, falling back to the
                // first connected tap.
                var tap: Tap? = tapRepository.connectedTaps.get(_lastConnectedTapAddress)
                if (tap == null)
                    tap = first(tapRepository.connectedTaps)

                _lastConnectedTapAddress = tap.macAddress
                view?.navigateToUpgradeScreen(tap.macAddress, null)
                view?.closeDrawer()
            }
        }
    }

    /**
     * Resolves a tap from the last address, then the first connected tap, and stores its MAC, or
     * "" if none, in _connectedTapAddress. A non-empty argument wins; for example, an empty
     * argument with one tap A connected shows the tutorial for A.
     */
    private fun navigateToTutorialScreen(connectedTapAddress: String, tutorialType: Int) {
        var tap: Tap? = tapRepository.connectedTaps[_lastConnectedTapAddress]

        if(tap==null)
            tap = if(tapRepository.connectedTaps.isEmpty()) null else first(tapRepository.connectedTaps)

        _connectedTapAddress = tap?.macAddress ?: ""

        if(connectedTapAddress.isEmpty())
            view?.navigateToTutorialScreen(_connectedTapAddress, tutorialType)
        else
            view?.navigateToTutorialScreen(connectedTapAddress, tutorialType)
    }

    private fun navigateToAppsScreen() {
        view?.navigateToAppsScreen()
        view?.closeDrawer()
    }

    private fun navigateToNoHowToScreen() {
        view?.navigateToHowToScreen()
        view?.closeDrawer()
    }

    private fun navigateToNoTapConnected() {
        view?.navigateToNoTapConnected()
        view?.removeAllSelectedStates()
        // Clears the tap status row and dismisses the update snackbar, since no tap is shown here.
        handleTapView()
        view?.closeDrawer()
    }

    private fun handleTapView() {
        if (!tapRepository.isTapConnected()) {
            view?.dismissUpdateAvailableSnackbar()
            view?.clearTapStatusRow()
        } else {
            // Shows the first connected tap, which need not be the tap at the last address.
            view?.showTapStatusRow(first(tapRepository.connectedTaps))
        }
    }

    /**
     * Uploads only non-blank text and only if connectedTaps holds the last address; the text is
     * not cleared here.
     */
    private fun handleLayoutUpload() {
        if (!layoutStringToUpload.isBlank()) {
            view?.log("Handling Layout Upload")

            var tap = tapRepository.connectedTaps[_lastConnectedTapAddress]

            if (tap != null) {
                tapRepository.uploadLayout(tap, layoutStringToUpload)
            }
        }
    }

    /**
     * Joins lines with '\n' and adds one after the last line, so "a\r\nb" becomes "a\nb\n". use
     * closes the reader and the stream.
     */
    private fun inputStreamToString(inputStream: InputStream): String {
        BufferedReader(InputStreamReader(inputStream)).use { br ->
            var line = br.readLine()
            val sb = StringBuilder()
            while (line != null) {
                sb.append(line)
                sb.append('\n')

                line = br.readLine()
            }

            return sb.toString()
        }
    }

    /**
     * Asks the resolver which types the URI can be opened as under the filter and opens the first
     * one. This also works for documents with no direct byte stream. With no matching type it
     * throws FileNotFoundException, which onLayoutFileReceived handles.
     */
    private fun getInputStreamForVirtualFile(uri: Uri,
                                             mimeTypeFilter: String): InputStream {
        val resolver = view!!.contentResolver

        val openableMimeTypes = resolver.getStreamTypes(uri,
                mimeTypeFilter)

        if (openableMimeTypes == null || openableMimeTypes.isEmpty()) {
            throw java.io.FileNotFoundException()
        }

        val fd = resolver
                .openTypedAssetFileDescriptor(uri,
                        openableMimeTypes[0],
                        null)

        return fd!!.createInputStream()!!

    }

    /**
     * Precondition: the map is non-empty, since next() throws NoSuchElementException on an empty
     * map; the result follows HashMap iteration order.
     */
    private fun first(map: HashMap<String, Tap>): Tap {
        return map.entries.iterator().next().value
    }

    /**
     * The requested component is rewritten in three passes before dispatch. For example, Settings
     * with a tap connected on first run becomes Upgrade and sets shownUpgrade. If no cached tap
     * exists for the last address, that Upgrade then becomes NotConnected.
     */
    internal fun navigateTo(component: Component) {
        _lastComponent = component

        if (_lastComponent === Component.Settings) {

            if (!tapRepository.isTapConnected()) {
                _lastComponent = Component.NotConnected
            } else if (firstRunHandler.isFirstRun() || (!firstRunHandler.haveShownTutorial() && !shownUpgrade)) {
                view?.killUnusedDialogs()
                _lastComponent = Component.Upgrade
                shownUpgrade = true
            }
        }

        if (_lastComponent === Component.Upgrade) {
            var tap = tapRepository.getCached(_lastConnectedTapAddress)
            if (tap == null) {
                _lastComponent = Component.NotConnected
            } else if (tap.battery < 30) {
                Log.i("Kibi", "battery level was " + tap.battery)
            }
        }

        // Until the tutorial has been shown, every other destination is replaced by Tutorial,
        // except Upgrade, NotConnected and TapConnecting.
        if (!firstRunHandler.haveShownTutorial() && _lastComponent !== Component.Upgrade && _lastComponent !== Component.NotConnected && _lastComponent !== Component.TapConnecting) {
            _lastComponent = Component.Tutorial
        }

        when (_lastComponent) {

            // Main and None share the settings route; components not listed here leave the view
            // unchanged.
            Component.Main,
            Component.Settings,
            Component.None -> navigateToSettingsScreen()

            Component.Store -> navigateToStoreScreen()

            Component.Apps -> navigateToAppsScreen()

            Component.Private -> navigateToPrivateScreen()

            Component.Layouts -> navigateToLayoutsScreen()

            Component.TapConnecting -> navigateToConnectingScreen()

            Component.Upgrade -> navigateToUpdateScreen()

            Component.Tutorial -> navigateToTutorialScreen(_lastConnectedTapAddress, 0)

            Component.NotConnected -> navigateToNoTapConnected()

            Component.HowTo -> navigateToNoHowToScreen()

            else -> {
            }
        }
    }
}
