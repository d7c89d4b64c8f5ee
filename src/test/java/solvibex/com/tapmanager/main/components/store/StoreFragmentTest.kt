package solvibex.com.tapmanager.main.components.store

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.solvibex.sdk.internal.mapping.MappingResponsePacket
import com.solvibex.sdk.internal.mapping.ProtocolTapMapping
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.main.MainActivity
import solvibex.com.tapmanager.main.components.store.StoreData.button
import solvibex.com.tapmanager.main.components.store.StoreData.rows
import solvibex.com.tapmanager.main.components.store.StoreData.until
import solvibex.com.tapmanager.main.components.store.category.CategoryFragment
import standin.LocalHttpsServer
import standin.StandInTap

/** A tall screen shows every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class StoreFragmentTest {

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

    /** The Store item opens the store on its All tab. */
    private fun openStore(beforeOpening: () -> Unit = {}) = StoreData.open(tap, R.id.navigation_store, beforeOpening)

    /**
     * Finds the single StoreFragment, then the one CategoryFragment whose category argument
     * matches. single throws when none or several match, and requireView throws if the tab has no
     * view yet.
     */
    private fun MainActivity.tab(category: Int) = supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<CategoryFragment>()
        .single { it.requireArguments().getInt("category") == category }.requireView()

    private fun MainActivity.list(category: Int): RecyclerView = tab(category).findViewById(R.id.storeRecyclerView)

    @Test
    fun allListsEveryMapAndACategoryTabOnlyItsOwn() {
        val main = openStore()

        // The list for category -1 shows all three seed maps.
        val all = rows(main.list(-1))
        assertEquals(setOf("Arrows", "Drums", "Chess"), all.keys)
        // The description, username and rating of Arrows come from the seed: the name plus keys,
        // ann and 4.5.
        assertEquals(listOf("Arrows keys", "ann", "4.5"), listOf(R.id.si_description, R.id.si_username, R.id.si_rating)
            .map { all.getValue("Arrows").findViewById<TextView>(it).text.toString() })
        // Tab index 3 holds category 2, which lists only Drums and Chess.
        main.findViewById<TabLayout>(R.id.storeTabLayout).getTabAt(3)!!.select()
        assertEquals(setOf("Drums", "Chess"), rows(main.list(2)).keys)
    }

    @Test
    fun installPostsTheMapsDataUploadsTheBytesToTheTapAndShowsInstalled() {
        val main = openStore()
        val button = rows(main.list(-1)).getValue("Arrows").button()
        // The state is 0 before the click; 2 is the state awaited after the install.
        assertEquals(0, button.currentState)

        button.performClick()
        // The rows are fetched again on each pass, so a rebound row is still found.
        until { rows(main.list(-1)).getValue("Arrows").button().currentState == 2 }

        assertArrayEquals(ProtocolTapMapping(StoreData.LAYOUT).toBytes(), tap.mapping)
        // A full install stores on the tap the seed's map id m1 and its version 3.
        assertEquals("m1", tap.layoutId)
        assertEquals(3, tap.mapStoreVersion)
    }

    @Test
    fun aMapOfALayoutVersionTheTapDoesNotSupportShowsTheMessageAndUploadsNothing() {
        val main = openStore()

        rows(main.list(-1)).getValue("Chess").button().performClick()
        AppStart.idle()

        assertEquals(main.getString(R.string.tap_needs_update_for_map), ShadowToast.getTextOfLatestToast())
        assertNull(tap.mapping)
    }

    @Test
    fun withTheServerAnsweringAnErrorTheJsonOnlyUploadIsUsed() {
        val main = openStore()
        // The server is refused only after opening, so the list has already loaded.
        LocalHttpsServer.refuse()

        rows(main.list(-1)).getValue("Drums").button().performClick()
        // This path checks no button state, so the wait is for any upload at all.
        until { tap.mapping != null }

        assertArrayEquals(ProtocolTapMapping(StoreData.LAYOUT).toBytes(), tap.mapping)
        // An empty layout id shows that the fallback sent the layout bytes alone.
        assertEquals("", tap.layoutId)
    }

    @Test
    fun aTapRefusingTheUploadResetsTheButtonWithAToast() {
        val main = openStore()
        tap.refuse(MappingResponsePacket.CMD_LAYOUT_PROPERTIES)

        rows(main.list(-1)).getValue("Arrows").button().performClick()
        // The wait is on the toast, because the button's reset state 0 equals its starting state.
        until { ShadowToast.getTextOfLatestToast() == "Unable to install map, please try again" }

        assertEquals(0, rows(main.list(-1)).getValue("Arrows").button().currentState)
        assertNull(tap.mapping)
    }

    @Test
    fun aStoreShownAgainListsEveryMapOnce() {
        val main = openStore()
        // Both lists are loaded before leaving, so both tabs have filled their adapters once.
        rows(main.list(-1))
        main.findViewById<TabLayout>(R.id.storeTabLayout).getTabAt(3)!!.select()
        rows(main.list(2))

        // Leaving through Settings and returning shows the store again.
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_settings
        AppStart.idle()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_store
        AppStart.idle()
        main.findViewById<TabLayout>(R.id.storeTabLayout).getTabAt(0)!!.select()

        assertEquals(setOf("Arrows", "Drums", "Chess"), rows(main.list(-1)).keys)
        // The item count catches duplicated rows, which the name set would collapse.
        assertEquals(3, main.list(-1).adapter!!.itemCount)
    }

    @Test
    fun withoutANetworkTheStoreOffersARetryThatListsTheMaps() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Kept so the network can be restored after the offline open.
        val network = connectivity.activeNetworkInfo
        // This runs as beforeOpening, after Settings shows but before the store opens, so the
        // store's first load finds no network.
        val main = openStore { shadowOf(connectivity).setActiveNetworkInfo(null) }
        assertEquals(View.VISIBLE, main.tab(-1).findViewById<View>(R.id.noInternetContainer).visibility)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        // The network is back; the retry reloads, and rows waits for all three maps.
        main.tab(-1).findViewById<View>(R.id.noInternetButton).performClick()
        assertEquals(setOf("Arrows", "Drums", "Chess"), rows(main.list(-1)).keys)
    }
}
