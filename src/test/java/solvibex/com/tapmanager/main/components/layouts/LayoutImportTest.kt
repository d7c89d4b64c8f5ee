/*
 * Runs a layout-file import from start to finish. The layout spinner on the settings screen starts
 * a document chooser. The test answers it with a content URI that CacheFiles serves, and the app
 * is expected to parse the file and upload it to the StandInTap. The test registers itself on
 * EventBus and collects LayoutReceivedEvent and RequestLayoutErrorEvent in events, in arrival
 * order, for the assertions. setUp must reset with the tap before import starts MainActivity, and
 * tearDown unregisters so later tests do not deliver into this instance.
 */
package solvibex.com.tapmanager.main.components.layouts

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.ArrayAdapter
import android.widget.Spinner
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.main.components.settings.SettingsMvpView
import solvibex.com.tapmanager.main.events.LayoutReceivedEvent
import solvibex.com.tapmanager.main.events.RequestLayoutErrorEvent
import solvibex.com.tapmanager.views.custom.preferences.SpinnerPreference
import standin.StandInTap

@RunWith(RobolectricTestRunner::class)
class LayoutImportTest {
    private val tap = StandInTap()
    private val events = mutableListOf<Any>()

    @Subscribe
    fun on(event: LayoutReceivedEvent) { events += event }

    @Subscribe
    fun on(event: RequestLayoutErrorEvent) { events += event }

    @Before
    fun setUp() {
        AppStart.reset(tap)
        // Registers CacheFiles under the authority files.test, the one used in the URI that import
        // hands back.
        Robolectric.setupContentProvider(CacheFiles::class.java, "files.test")
        // EventBus requires at least one @Subscribe method on a registered class; the two above
        // supply them.
        EventBus.getDefault().register(this)
        // the spinner selects as Android's does: after layout, with the row's view
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /** Picks "Import new layout" in the settings' layout spinner and answers the chooser with the text as a file. */
    private fun import(text: String) {
        val main = AppStart.startMain()
        val settings = main.supportFragmentManager.findFragmentByTag(SettingsMvpView.VIEW_TAG) as SettingsFragment
        // The layout preference must be scrolled into view and laid out before its spinner can be
        // found in the list.
        settings.scrollToPreference("layout")
        AppStart.idle()
        val spinner = settings.listView.findViewById<Spinner>(R.id.preferenceSpinner)
        // Selects the row by its label, so the position follows the adapter's order.
        spinner.setSelection((spinner.adapter as ArrayAdapter<String>).getPosition(SpinnerPreference.ADD_NEW_LAYOUT))
        AppStart.idle()
        // The spinner's pick is expected to start a document chooser for a result on MainActivity.
        val chooser = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.action)

        // The file name "picked" matches the last path segment of the URI returned below.
        File(main.cacheDir, "picked").writeText(text)
        // the chooser pauses MainActivity a while (the presenter drops a re-attach within 400 ms)
        AppStart.mainController.pause()
        // 450 ms clears the 400 ms window by 50 ms.
        AppStart.idle(450)
        // The result arrives while MainActivity is paused, and resume follows, in the order a
        // chooser returning would produce.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files.test/picked")))
        AppStart.mainController.resume()
        // Leaves 200 ms for reading and uploading before the assertions.
        AppStart.idle(200)
    }

    @Test
    fun aLayoutFileIsUploadedAndEndsInTheInstalledToastAndLayoutReceived() {
        import("""{"layoutName": "Numbers", "layoutId": "numbers-1", "singleTap": {"1": {"hid": 30}}}""")

        assertEquals("Numbers", tap.layoutName)
        // Key 1's hid of 30 becomes the first byte of the mapping.
        assertEquals(30, tap.mapping!![0].toInt())
        assertEquals("Mapping installed successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(LayoutReceivedEvent(tap.address, "numbers-1", "Numbers", 1)), events)
    }

    @Test
    fun aFileThatIsNotALayoutEndsInTheReadError() {
        import("a shopping list")

        // Text that is not JSON leaves the mapping unset; single() also fails if more than one
        // event arrived.
        assertNull(tap.mapping)
        val error = events.single() as RequestLayoutErrorEvent
        // The error text doubles as the assertion message, so a mismatch prints it.
        assertTrue(error.error, error.error.startsWith("Error reading file"))
    }

    /** The picked document: files of the app's cache folder, as a document provider serves them. */
    class CacheFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * The type is JSON for every URI, which matches what the chooser result is read as.
         */
        override fun getType(uri: Uri) = "application/json"
        override fun getStreamTypes(uri: Uri, mimeTypeFilter: String) = arrayOf("application/json")
        /**
         * Opens the cache file named by the URI's last segment read-only and ignores mode; a
         * missing file throws FileNotFoundException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * The table methods have nothing to serve: query and insert return null, and update and
         * delete report 0 rows.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }
}
