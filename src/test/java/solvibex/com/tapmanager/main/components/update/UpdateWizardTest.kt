package solvibex.com.tapmanager.main.components.update

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import no.nordicsemi.android.dfu.DfuBaseService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.dfu.DfuService
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.main.components.update.inprogress.UpdateInProgressFragment
import solvibex.com.tapmanager.main.events.TapUpdateErrorEvent
import solvibex.com.tapmanager.main.events.TapUpdateFinishEvent
import standin.LambdaFunctions
import standin.LocalHttpsServer
import standin.StandInTap
import com.google.android.material.R as MaterialR

/**
 * The firmware update from the program's start: a stand-in tap at 2.6.0 and a catalogue with 2.7.0
 * and 2.8.0 served by the local firmware host. The DFU service itself is the library's: the tests
 * send its broadcasts.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateWizardTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val tap = StandInTap(fwVer = "2.6.0", hwVer = "2.0.0", bootloaderVer = "3")
    private val zip = java.io.ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("app.bin")); it.write(byteArrayOf(1, 2, 3)) }
    }.toByteArray()
    private val events = mutableListOf<Any>()
    private var wizard: ActivityController<UpdateActivity>? = null
    private lateinit var main: MainActivity
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        File(folder.root, LambdaFunctions.CATALOGUE).writeText("""[
            {"hw_version":20000,"fw_version":20800,"bl_version":3,"env_id":1,"s3_file_path":"tap/fw-2.8.0.zip"},
            {"hw_version":20000,"fw_version":20700,"bl_version":3,"env_id":1,"s3_file_path":"tap/fw-2.7.0.zip"}]""")
        folder.newFolder("tap").resolve("fw-2.7.0.zip").writeBytes(zip)
        System.setProperty(LambdaFunctions.FIRMWARE_DIR_PROPERTY, folder.root.path)
        LocalHttpsServer.start()
        AppStart.reset(tap)
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        // closed, so that their presenters leave the process-wide event bus
        wizard?.pause()?.stop()?.destroy()
        if (main.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) AppStart.mainController.pause()
        EventBus.getDefault().unregister(this)
        LocalHttpsServer.stop()
    }

    @Subscribe
    fun onFinished(event: TapUpdateFinishEvent) { events += event }

    @Subscribe
    fun onErrored(event: TapUpdateErrorEvent) { events += event }

    /** The value once there (background threads post to the looper), at most 5 s on. */
    private fun <T> waitFor(value: () -> T?): T {
        AppStart.idleUntil { value() != null }
        return value() ?: throw AssertionError("timed out")
    }

    private fun Activity.text(id: Int): String? = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    /** The update-available snackbar's action opens the wizard; the action dismisses the snackbar. */
    private fun openWizardFromSnackbar(): UpdateActivity {
        main = AppStart.startMain()
        assertEquals("Firmware update available", waitFor { main.text(MaterialR.id.snackbar_text) })
        main.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(main.text(MaterialR.id.snackbar_text))
        return startWizard()
    }

    /** Settings' "check for updates" opens the wizard. */
    private fun openWizardFromSettings(): UpdateActivity {
        main = AppStart.startMain()
        waitFor { main.supportFragmentManager.findFragmentByTag("SettingsView") as PreferenceFragmentCompat? }
            .findPreference<Preference>("checkForUpdates")!!.performClick()
        return startWizard()
    }

    /** The started UpdateActivity, for the connected tap; MainActivity is paused as it starts. */
    private fun startWizard(): UpdateActivity {
        val intent = AppStart.next(main)
        assertEquals(UpdateActivity::class.java.name, intent.component!!.className)
        assertEquals(tap.address, intent.getStringExtra(UpdateView.ARG_CONNECTED_TAP_ADDRESS))
        AppStart.mainController.pause()
        return Robolectric.buildActivity(UpdateActivity::class.java, intent).setup().also { wizard = it }.get()
    }

    /** A broadcast of the library's DFU service about the tap: progress (or a PROGRESS_* state). */
    private fun dfuProgress(progress: Int) = send(Intent(DfuBaseService.BROADCAST_PROGRESS).putExtra(DfuBaseService.EXTRA_DATA, progress))

    private fun send(intent: Intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, tap.address))
        AppStart.idle()
    }

    /** Update: the zip is downloaded into filesDir, DfuService is started on it for the tap, and its progress shows. */
    private fun startUpdate(wizard: UpdateActivity) {
        assertEquals("2.7.0", waitFor { wizard.text(R.id.updateDfuVersion) })
        wizard.findViewById<View>(R.id.updateButton).performClick()
        val service = waitFor { shadowOf(app).peekNextStartedService() }
        assertEquals(DfuService::class.java.name, service.component!!.className)
        assertEquals(tap.address, service.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        val file = File(app.filesDir, "fw-2.7.0.zip")
        assertEquals(file.path, service.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))
        assertArrayEquals(zip, file.readBytes())
        dfuProgress(DfuBaseService.PROGRESS_ENABLING_DFU_MODE)
        dfuProgress(DfuBaseService.PROGRESS_STARTING)
        dfuProgress(40)
        assertEquals("40", wizard.text(R.id.updatingProgressPercentage))
    }

    @Test
    fun theSnackbarOpensTheWizardAndADeliveredDfuCompletionEndsInSuccess() {
        val wizard = openWizardFromSnackbar()
        assertEquals("2.7.0", waitFor { wizard.text(R.id.updateDfuVersion) })
        assertEquals(wizard.getString(R.string.update_x_of_y, 1, 2), wizard.text(R.id.oneOfX))

        startUpdate(wizard)
        dfuProgress(100)
        dfuProgress(DfuBaseService.PROGRESS_COMPLETED)
        // the tap, handed back to the SDK, reconnects, has its bond refreshed and reconnects again
        assertEquals("2.7.0", waitFor { wizard.text(R.id.updateSuccessfulTapVersion) })
        assertEquals(listOf(TapUpdateFinishEvent(tap.address, "2.7.0")), events)
    }

    /**
     * The wizard goes back to the check, which closes it as the tap is away (released for the DFU);
     * handed back, the tap reconnects and MainActivity's check offers the update again.
     */
    @Test
    fun aDeliveredDfuErrorPostsTheErrorEventAndGoesBackToTheCheck() {
        val wizard = openWizardFromSnackbar()
        startUpdate(wizard)
        send(Intent(DfuBaseService.BROADCAST_ERROR).putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_DEVICE_DISCONNECTED)
            .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_COMMUNICATION_STATE))
        assertTrue(events.single() is TapUpdateErrorEvent)
        assertTrue(wizard.isFinishing)
        AppStart.mainController.resume()
        assertEquals("Firmware update available", waitFor { main.text(MaterialR.id.snackbar_text) })
    }

    /** A wizard recreated during the update (a rotation) gets the cache again and stays in progress. */
    @Test
    fun theWizardRecreatedDuringTheUpdateStaysInProgress() {
        startUpdate(openWizardFromSnackbar())
        val again = wizard!!.recreate().get()
        assertTrue(again.supportFragmentManager.fragments.single() is UpdateInProgressFragment)
    }

    @Test
    fun aTapAtTheNewestVersionIsUpToDate() {
        File(folder.root, LambdaFunctions.CATALOGUE).writeText("""[
            {"hw_version":20000,"fw_version":20600,"bl_version":3,"env_id":1,"s3_file_path":"tap/fw-2.6.0.zip"}]""")
        val wizard = openWizardFromSettings()
        assertEquals("2.6.0", waitFor { wizard.text(R.id.updateTapVersion) })
    }

    @Test
    fun anUnreachableCatalogueToastsAndFinishes() {
        File(folder.root, LambdaFunctions.CATALOGUE).delete()
        val wizard = openWizardFromSettings()
        assertEquals("Unable to reach server", waitFor { ShadowToast.getTextOfLatestToast() })
        assertTrue(wizard.isFinishing)
    }
}
