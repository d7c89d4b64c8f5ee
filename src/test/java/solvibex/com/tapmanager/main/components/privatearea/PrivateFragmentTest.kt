package solvibex.com.tapmanager.main.components.privatearea

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.storage.FirebaseStorage
import com.solvibex.sdk.internal.mapping.ProtocolTapMapping
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.main.components.store.StoreData
import solvibex.com.tapmanager.main.components.store.StoreData.button
import solvibex.com.tapmanager.main.components.store.StoreData.rows
import solvibex.com.tapmanager.main.components.store.StoreData.until
import standin.LocalHttpsServer
import standin.StandInTap

@RunWith(RobolectricTestRunner::class)
class PrivateFragmentTest {

    private val tap = StandInTap()

    @Before
    fun setUp() {
        StoreData.write()
        LocalHttpsServer.start()
    }

    @After
    fun tearDown() {
        LocalHttpsServer.stop()
        StoreData.clear()
    }

    /** The Private item lists the user's own maps. */
    private fun openPrivate() = StoreData.open(tap, R.id.navigation_private)

    /**
     * The row is looked up anew on every call because rows waits until the list shows all its
     * items. getValue throws if no row is named Mine.
     */
    private fun MainActivity.row() = rows(findViewById<RecyclerView>(R.id.privateRecyclerView)).getValue("Mine")

    @Test
    fun aPrivateMapInstallsOnTheTapWithItsIdAndLayoutVersion() {
        val main = openPrivate()
        // The state is 0 before any click.
        assertEquals(0, main.row().button().currentState)

        main.row().button().performClick()
        // An active private map is the presenter's status 1.
        until { main.row().button().currentState == 1 }

        // The tap must hold the same bytes that ProtocolTapMapping builds from the seed's layout
        // file.
        assertArrayEquals(ProtocolTapMapping(StoreData.LAYOUT).toBytes(), tap.mapping)
        // p1 and layout version 2 are the private map's values in the seed.
        assertEquals(listOf("p1", 2, 1), listOf(tap.layoutId, tap.layoutVersion, tap.mapStoreVersion))
    }

    @Test
    fun theGlossaryButtonOpensTheGlossaryFileAsAPdf() {
        val main = openPrivate()
        val glossary = File(System.getProperty(FirebaseStorage.DIR_PROPERTY), "glossaryFiles/mine.pdf")
        glossary.parentFile!!.mkdirs()
        // Only a PDF header is written, because the test checks the intent and not the file's
        // contents.
        glossary.writeText("%PDF-1.4")

        main.row().findViewById<android.view.View>(R.id.viewGlossaryButton).performClick()
        AppStart.idle()

        // The started intent must carry a view action, a file Uri of exactly this file and the PDF
        // MIME type.
        val pdf = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pdf.action)
        assertEquals(Uri.fromFile(glossary), pdf.data)
        assertEquals("application/pdf", pdf.type)
    }
}
