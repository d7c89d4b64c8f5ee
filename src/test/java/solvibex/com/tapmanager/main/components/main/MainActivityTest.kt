/*
 * Starts MainActivity through AppStart, with or without a StandInTap, and checks its screens and
 * drawer rows. screen() returns the fragment in contentFrame, and row() returns the tap status
 * row. Which fragment fills contentFrame depends on whether reset received a tap. Most tests read
 * the next started intent through AppStart.next and assert only its target, action, data or
 * extras; only the video test builds the activity it targets.
 */
package solvibex.com.tapmanager.main.components.main

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.widget.TextView
import android.widget.VideoView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.notconnected.NotConnectedFragment
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.main.components.store.StoreFragment
import solvibex.com.tapmanager.main.components.tutorial.TutorialView
import solvibex.com.tapmanager.main.components.video.VideoActivity
import solvibex.com.tapmanager.main.components.video.VideoMvpView
import solvibex.com.tapmanager.views.custom.AppView
import solvibex.com.tapmanager.views.custom.TapStatusRow
import standin.StandInTap

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.contentFrame)

    private fun MainActivity.row() = findViewById<TapStatusRow>(R.id.navTaps)

    @Test
    fun withoutATapItShowsNotConnectedAndAnEmptyStatusRow() {
        AppStart.reset()
        val main = AppStart.startMain()

        // Without a tap: NotConnectedFragment and an empty status row.
        assertTrue(main.screen() is NotConnectedFragment)
        assertTrue(main.row().isEmpty)
    }

    @Test
    fun aConnectedTapShowsSettingsAndItsNameAndBatteryInTheStatusRow() {
        AppStart.reset(StandInTap(name = "Left hand", battery = 55))
        val main = AppStart.startMain()

        // With a tap: SettingsFragment, and the row shows the tap's name and its battery level as
        // the text "55".
        assertTrue(main.screen() is SettingsFragment)
        assertFalse(main.row().isEmpty)
        assertEquals("Left hand", main.row().name)
        assertEquals("55", main.row().findViewById<TextView>(R.id.batteryPercentage).text.toString())
    }

    @Test
    fun storeAndHowToOpenTheirScreens() {
        AppStart.reset()
        val main = AppStart.startMain()
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)

        // Setting selectedItemId runs the item's listener as a user tap would; idle lets the
        // fragment change take place.
        navigation.selectedItemId = R.id.navigation_store
        AppStart.idle()
        assertTrue(main.screen() is StoreFragment)

        navigation.selectedItemId = R.id.navigation_how_to
        AppStart.idle()
        assertTrue(main.screen() is HowToFragment)
    }

    @Test
    fun aHowToVideoPlaysInVideoActivityAndAButtonOpensItsTutorialType() {
        val tap = StandInTap()
        AppStart.reset(tap)
        val main = AppStart.startMain()
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_how_to
        AppStart.idle()

        main.findViewById<android.view.View>(R.id.videoContainer2).performClick()
        AppStart.idle()
        val video = AppStart.next(main)
        // Expected URI for tutorial_6: the raw resource id under the package's android.resource
        // scheme.
        val path = "android.resource://solvibex.com.tapmanager/${R.raw.tutorial_6}"
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals(path, video.getStringExtra(VideoMvpView.ARG_VIDEO_PATH))
        // The VideoView must be the first child of videoContainer, and the URI it plays must match
        // the one in the intent.
        val player = Robolectric.buildActivity(VideoActivity::class.java, video).setup().get()
            .findViewById<android.view.ViewGroup>(R.id.videoContainer).getChildAt(0) as VideoView
        assertEquals(path, shadowOf(player).videoURIString)

        main.findViewById<android.view.View>(R.id.button3).performClick()
        val tutorial = AppStart.next(main)
        // button3 opens the tutorial with type 3 and passes the tap's address and settings bytes.
        assertEquals(3, tutorial.getIntExtra(TutorialView.ARG_TYPE_OF_TUTORIAL, 0))
        assertEquals(tap.address, tutorial.getStringExtra(TutorialView.ARG_CONNECTED_TAP_ADDRESS))
        assertEquals(tap.settings.toList(), tutorial.getByteArrayExtra(TutorialView.ARG_SETTINGS_DATA)!!.toList())

        main.findViewById<android.view.View>(R.id.accessibilityButton).performClick()
        // The accessibility button opens the system's accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, AppStart.next(main).action)
    }

    @Test
    fun anAppsRowOpensItsStorePageUntilTheAppIsInstalledAndThenTheApp() {
        AppStart.reset()
        val main = AppStart.startMain()
        main.findViewById<android.view.View>(R.id.navApps).performClick()
        AppStart.idle()
        // The first row of appView1 is expected to stand for com.example.notes.
        val row = main.findViewById<AppView>(R.id.appView1).getChildAt(0)

        row.performClick()
        // While the app is not installed, the row opens its market page.
        assertEquals("market://details?id=com.example.notes", AppStart.next(main).dataString)

        // Registering a launcher activity for the package makes it resolvable, so the same row now
        // launches it.
        val app = ComponentName("com.example.notes", "com.example.notes.Main")
        shadowOf(main.packageManager).apply {
            addActivityIfNotPresent(app)
            addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        row.performClick()
        assertEquals(app, AppStart.next(main).component)
    }

    @Test
    fun rateUsWithNoAppToOpenItShowsAToast() {
        AppStart.reset()
        val main = AppStart.startMain()
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the rate link has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        main.findViewById<android.view.View>(R.id.navRateUs).performClick()

        assertEquals("There is no app to open this link.", ShadowToast.getTextOfLatestToast())
        // The failure ends in a toast, and the activity stays up.
        assertFalse(main.isFinishing)
    }

    @Test
    fun supportWritesTheTapsVersionsIntoTheMail() {
        // Versions and a serial that the support mail is expected to copy.
        AppStart.reset(StandInTap(fwVer = "2.6.0", hwVer = "2.0.0", serial = "SN-0042", bootloaderVer = "3"))
        val main = AppStart.startMain()

        main.findViewById<android.view.View>(R.id.navSupport).performClick()
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Support from TapManager", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // Expected mail body: hardware, firmware and bootloader each on a labelled line, with the
        // serial last and unlabelled.
        assertEquals("Tap Information:\nHardware: 2.0.0\nFirmware: 2.6.0\nBootloader: 3\nSN-0042",
            mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
