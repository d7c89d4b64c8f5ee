/*
 * Reaches LayoutsFragment through the layouts preference of SettingsFragment. The first test
 * checks that the two rows switch the StandInTap's layoutActive and move the check mark between
 * them. The second test makes the round trip three times, leaving each time through the toolbar's
 * back arrow, and expects SettingsFragment and the drawer icon to return. After every round it
 * compares the tap's internal listener registry with what the registry held before the first
 * visit, so each visit must remove whatever it registers.
 */
package solvibex.com.tapmanager.main.components.layouts

import android.view.View
import android.widget.ImageButton
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import solvibex.com.tapmanager.AppStart
import solvibex.com.tapmanager.R
import solvibex.com.tapmanager.main.components.settings.SettingsFragment
import solvibex.com.tapmanager.main.components.settings.SettingsMvpView
import standin.StandInTap

@RunWith(RobolectricTestRunner::class)
class LayoutsFragmentTest {

    @Test
    fun theLayoutsPreferenceOpensLayoutsWhoseRowsSetTheLayoutActiveOrInactive() {
        val tap = StandInTap()
        AppStart.reset(tap)
        val fragments = AppStart.startMain().supportFragmentManager
        (fragments.findFragmentByTag(SettingsMvpView.VIEW_TAG) as SettingsFragment).findPreference<Preference>("layouts")!!.performClick()
        AppStart.idle()
        val layouts = (fragments.findFragmentByTag(LayoutsView.VIEW_TAG) as LayoutsFragment).requireView()

        // The custom row turns layoutActive on and shows its own check.
        layouts.findViewById<View>(R.id.customLayout).performClick()
        AppStart.idle()
        assertTrue(tap.layoutActive)
        assertEquals(View.VISIBLE, layouts.findViewById<View>(R.id.customLayoutCheck).visibility)

        // The default row turns it off and hides the custom check.
        layouts.findViewById<View>(R.id.defaultLayout).performClick()
        AppStart.idle()
        assertFalse(tap.layoutActive)
        assertEquals(View.VISIBLE, layouts.findViewById<View>(R.id.defaultLayoutCheck).visibility)
        assertEquals(View.GONE, layouts.findViewById<View>(R.id.customLayoutCheck).visibility)
    }

    @Test
    fun everyVisitToLayoutsShowsTheBackArrowThatReturnsToSettings() {
        AppStart.reset(StandInTap())
        val main = AppStart.startMain()
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // A lambda, so every round looks up the ImageButton currently showing the navigation icon
        // afresh.
        val navigation = { (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton && it.drawable === toolbar.navigationIcon } }
        val listeners = AppStart.listeners("tapInternalListeners")

        repeat(3) {
            (main.supportFragmentManager.findFragmentByTag(SettingsMvpView.VIEW_TAG) as SettingsFragment).findPreference<Preference>("layouts")!!.performClick()
            AppStart.idle()
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentFrame) is LayoutsFragment)
            // On LayoutsFragment the icon is present but is not the drawer arrow.
            assertFalse(toolbar.navigationIcon == null || toolbar.navigationIcon is DrawerArrowDrawable)

            navigation().performClick()
            AppStart.idle()
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentFrame) is SettingsFragment)
            assertTrue(toolbar.navigationIcon is DrawerArrowDrawable)
            // Equal lists after every round mean each visit left no listeners behind.
            assertEquals(listeners, AppStart.listeners("tapInternalListeners"))
        }
    }
}
