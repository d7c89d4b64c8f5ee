/*
 * Presenter that turns SDK callbacks and the repository's tap-connection stream into event-bus
 * events, log lines and toasts on the AppView. attachView must be called first: it stores the
 * lateinit view, registers this object on the event bus and installs the SDK listener and the
 * connection subscription, all of which use view. isLayoutRequested links a finished mapping
 * upload to the layout request that follows it, and numOfConnectedTaps counts connects minus
 * disconnects. Firmware-update events switch the repository's clearCacheOnTapDisconnection flag.
 */
package solvibex.com.tapmanager.main.app

import android.os.Handler
import android.os.Looper
import com.solvibex.sdk.internal.TapInternalListener
import com.solvibex.sdk.internal.TapSdkInternal
import com.solvibex.sdk.internal.settings.SettingsPacket
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import solvibex.com.tapmanager.main.entities.tap.Tap
import solvibex.com.tapmanager.main.entities.tap.TapRepository
import solvibex.com.tapmanager.main.events.LayoutReceivedEvent
import solvibex.com.tapmanager.main.events.LogEvent
import solvibex.com.tapmanager.main.events.MappingUploadErrorEvent
import solvibex.com.tapmanager.main.events.RequestLayoutErrorEvent
import solvibex.com.tapmanager.main.events.TapConnectedEvent
import solvibex.com.tapmanager.main.events.TapConnectingEvent
import solvibex.com.tapmanager.main.events.TapDisconnectedEvent
import solvibex.com.tapmanager.main.events.TapUpdateErrorEvent
import solvibex.com.tapmanager.main.events.TapUpdateFinishEvent
import solvibex.com.tapmanager.main.events.TapUpdateStartEvent
import solvibex.com.tapmanager.main.mvp.views.AppView

class AppPresenterImpl(
        private val eventBus: EventBus,
        private val tapRepository: TapRepository,
        private val sdkInternal: TapSdkInternal,
        private val logEvent: LogEvent
) : AppPresenter() {

    /**
     * Assigned in attachView; any callback that runs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: AppView

    /**
     * Incremented on Connected and decremented on Disconnected; it is read only to decide whether
     * a layout-error toast is shown.
     */
    private var numOfConnectedTaps = 0


    override fun getRepository(): TapRepository {
        return tapRepository
    }

    override fun attachView(view: AppView) {
        this.view = view
        // From here on the @Subscribe methods below receive update events; detachView does
        // nothing, so this registration is never undone.
        eventBus.register(this)
        observeTapConnections()
    }

    private lateinit var lastConnectedTap: Tap

    override fun detachView() {
    }

    /**
     * True only while a layout request made by this presenter after an upload is still waiting.
     * The first received, error or empty response clears it, so a layout response this presenter
     * did not request posts no LayoutReceivedEvent.
     */
    private var isLayoutRequested = false

    override fun isViewAttached(): Boolean {
        return true
    }

    private fun observeTapConnections() {

        // Toasts in these callbacks are posted to the main looper rather than shown directly, so
        // they appear on the main thread whichever thread delivers the callback.
        sdkInternal.registerTapInternalListener(object : TapInternalListener {
            override fun onMappingUploadStarted(tapIdentifier: String) {
                view.log("onMappingUploadStarted")
            }

            override fun onCharacteristicNotFound(tapId: String, characteristic: UUID) {
                view.log("Failed to read Characteristic $characteristic on tap $tapId")
            }

            override fun onMappingUploadFinished(tapIdentifier: String) {
                view.log("onMappingUploadFinished")
                // The flag is set before requestLayout, so a response that arrives right away
                // already sees it as true.
                isLayoutRequested = true
                sdkInternal.requestLayout(tapIdentifier)
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post { view.toast("Mapping installed successfully") }
            }

            override fun onMappingUploadError(tapIdentifier: String, error: String) {
                view.log("onMappingUploadError - $error")
                eventBus.post(MappingUploadErrorEvent(tapIdentifier, error))
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.post { view.toast(error) }
            }

            override fun onRequestLayoutReceived(tapIdentifier: String, layoutDescription: String, layoutId: String, layoutVersion: Int, mapStoreVersion: Int) {
                // Example: an upload finishes, the flag becomes true and a layout is requested;
                // the reply posts LayoutReceivedEvent and resets the flag, so a second reply is
                // ignored.
                if (isLayoutRequested) {
                    isLayoutRequested = false
                    eventBus.post(LayoutReceivedEvent(tapIdentifier, layoutId, layoutDescription, mapStoreVersion))
                }
            }

            override fun onRequestLayoutError(tapIdentifier: String, error: String) {
                view.logError("onRequestLayoutError - $error")
                // A toast is shown only when at least one tap is counted as connected and the
                // request was this presenter's own; with a count of 0 only the log line and the
                // event remain.
                if (numOfConnectedTaps != 0 && isLayoutRequested == true) {
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post { view.toast("Selected file could not be read") }
                }
                if (isLayoutRequested == true) {
                    isLayoutRequested = false
                }
                // Posted in every case, whether or not the request came from this presenter.
                eventBus.post(RequestLayoutErrorEvent(tapIdentifier, error))
            }

            override fun onRequestLayoutEmpty(tapIdentifier: String) {
                if (isLayoutRequested == true) {
                    isLayoutRequested = false
                }
            }

            override fun onGetLayoutCompatibility(tapIdentifier: String, minVersion: Int, maxVersion: Int) {}
            override fun onSettingsWrite(tapIdentifier: String, settings: SettingsPacket) {}
            override fun onSettingsRead(tapIdentifier: String, settings: SettingsPacket) {}
            override fun onError(tapIdentifier: String, code: Int, description: String) {
                view.logError("onError $description $code")
            }

            override fun onRequestLayoutStatus(tapIdentifier: String, active: Boolean) {}
        })
        view.log("Observing TAP connections...")

        // observeOn moves the handlers onto the main thread; statuses other than the three listed
        // are ignored.
        tapRepository.tapConnectionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tap ->
                    when (tap.status) {
                        Tap.Status.Connecting -> tapConnecting(tap.macAddress)
                        Tap.Status.Connected -> tapConnected(tap)
                        Tap.Status.Disconnected -> tapDisconnected(tap)
                        else -> { }
                    }
                }, { error ->
                    view.logError(error.message ?: error.toString())
                })
    }

    private fun tapConnecting(tapIdentifier: String) {
        eventBus.post(TapConnectingEvent(tapIdentifier))
    }

    private fun tapConnected(tap: Tap) {
        view.log("TAP Connected: $tap")
        // Example: two connects and one disconnect leave the count at 1.
        numOfConnectedTaps++
        lastConnectedTap = tap
        logEvent.tapConnected(tap)
        eventBus.post(TapConnectedEvent(tap))
    }

    private fun tapDisconnected(tap: Tap) {
        view.log("TAP Disconnected: ${tap.name} ${tap.macAddress}")
        numOfConnectedTaps--
        eventBus.post(TapDisconnectedEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpdateErrored(event: TapUpdateErrorEvent) {
        // Turned back on after a failed update; it was switched off when the update started.
        tapRepository.clearCacheOnTapDisconnection = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpdateStarted(event: TapUpdateStartEvent) {
        tapRepository.clearCacheOnTapDisconnection = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTapUpdateFinished(event: TapUpdateFinishEvent) {
        // If the tap is not in the cache, the event is ignored.
        val tap = tapRepository.getCached(event.tapIdentifier) ?: return
        tap.fwVer = event.newFwVer
        // The stored layout is replaced with a fixed marker string.
        tap.layout = "**EmPtY**"
        tapRepository.save(tap)
        // The updated tap is saved before the flag is restored and the connections are refreshed.
        tapRepository.clearCacheOnTapDisconnection = true
        tapRepository.refreshConnections()
    }
}
