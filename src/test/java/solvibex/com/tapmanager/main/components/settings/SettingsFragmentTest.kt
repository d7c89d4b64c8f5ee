package solvibex.com.tapmanager.main.components.settings

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.update.UpdateActivity
import solvibex.com.tapmanager.views.custom.preferences.SeekBarPreference
import standin.StandInTap

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /** Starts the program with the tap connected; the settings screen it lands on. */
    private fun settings(tap: StandInTap): SettingsFragment {
        // Resets app state with this tap before starting, so the screen reads this test's packet
        // and versions.
        AppStart.reset(tap)
        val main = AppStart.startMain()
        // The cast fails if the fragment with that tag is not a SettingsFragment.
        return main.supportFragmentManager.findFragmentByTag(SettingsMvpView.VIEW_TAG) as SettingsFragment
    }

    private fun SettingsFragment.click(key: String) {
        findPreference<Preference>(key)!!.performClick()
        // Without idling, the dialog or write that the click triggers would not yet exist.
        AppStart.idle()
    }

    /**
     * Clicks a button of the most recent dialog; the cast assumes it is an appcompat AlertDialog.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        AppStart.idle()
    }

    @Test
    fun confirmingTheLeftHandedSwitchWritesThePacketWithThatBitTurned() {
        // a left-handed tap: the switch shows it, so the click turns it off
        val tap = StandInTap().apply { settings = byteArrayOf(1, 0, 6, 6, 6, 2) }
        val settings = settings(tap)

        settings.click("leftHanded")
        // Only the confirming answer writes. The packet's first byte goes from 1 to 0 and the
        // other bytes stay unchanged.
        answer(DialogInterface.BUTTON_POSITIVE)

        assertArrayEquals(byteArrayOf(0, 0, 6, 6, 6, 2), tap.settings)
    }

    @Test
    fun showingTheTapsSettingsWritesNothingAndOnlyAChangeIsWritten() {
        // Each byte has a distinct value, so a write that changed any other byte would show.
        val tap = StandInTap().apply { settings = byteArrayOf(0x61, 2, 3, 8, 4, 5) }
        val settings = settings(tap)
        val sleep = settings.findPreference<Preference>("sleep")!!

        // Opening the screen and reading the tap's settings must leave the packet unchanged.
        assertArrayEquals(byteArrayOf(0x61, 2, 3, 8, 4, 5), tap.settings)
        assertEquals(3, settings.findPreference<SeekBarPreference>("doubleTapTimeout")!!.value)
        assertEquals("After 5 minutes of inactivity", settings.summaryOf(sleep))

        settings.click("sleep")
        // Picks the option in sleepOptionContainer4. Only the last byte changes, from 5 to 10, and
        // the summary follows it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sleepOptionContainer4).performClick()
        AppStart.idle()
        assertArrayEquals(byteArrayOf(0x61, 2, 3, 8, 4, 10), tap.settings)
        assertEquals("After 10 minutes of inactivity", settings.summaryOf(sleep))
    }

    /**
     * Reads a preference's summary from its bound row. The adapter gives the position, the list
     * scrolls there so a view holder exists, and an idle lets the row bind. A summary that is not
     * visible reads as an empty string.
     */
    private fun SettingsFragment.summaryOf(preference: Preference): String {
        val position = (listView.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(preference)
        listView.scrollToPosition(position)
        AppStart.idle()
        // The !! fails if the row is still not laid out after the scroll.
        val row = listView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(android.R.id.summary)
        return if (row.visibility == View.VISIBLE) row.text.toString() else ""
    }

    @Test
    fun cancellingTheConfirmationWritesNothing() {
        val tap = StandInTap()
        val settings = settings(tap)

        settings.click("vibration")
        // After the negative answer, the tap keeps its default packet and the vibration preference
        // stays stored as true.
        answer(DialogInterface.BUTTON_NEGATIVE)

        assertArrayEquals(byteArrayOf(0, 0, 6, 6, 6, 2), tap.settings)
        // Because the default is false, this passes only if the key is stored as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("vibration", false))
    }

    @Test
    fun featuresTheFirmwareLacksHideTheirPreferences() {
        // hardware 1 has no air gestures; firmware 1.9.0 has no developer mode (2.0.0) or standby (2.3.0)
        val settings = settings(StandInTap(hwVer = "1.0.0", fwVer = "1.9.0"))

        // For these versions, air gestures, developer mode and standby are hidden. The
        // disabled-standby entry and layouts stay visible.
        assertFalse(settings.findPreference<Preference>("airGestures")!!.isVisible)
        assertFalse(settings.findPreference<Preference>("development")!!.isVisible)
        assertFalse(settings.findPreference<Preference>("standbyEnabled")!!.isVisible)
        assertTrue(settings.findPreference<Preference>("disabledStandbyEnabled")!!.isVisible)
        assertTrue(settings.findPreference<Preference>("layouts")!!.isVisible)
    }

    @Test
    fun checkForUpdatesOpensTheUpdateScreen() {
        val settings = settings(StandInTap())

        // click idles, so the update activity has been started before the next intent is read.
        settings.click("checkForUpdates")

        // The started intent's component is compared by class name; a null component fails through
        // !!.
        assertEquals(UpdateActivity::class.java.name, shadowOf(settings.requireActivity()).nextStartedActivity.component!!.className)
    }
}
