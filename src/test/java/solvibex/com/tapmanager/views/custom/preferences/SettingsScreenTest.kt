/*
 * Inflates R.xml.settings in a bare PreferenceFragmentCompat inside a plain AppCompatActivity and
 * checks what it binds. One test stores a sleep value in the default shared preferences before the
 * screen opens and looks for its summary among the bound rows. The other checks each key's
 * preference class and that all rows were bound. The 4000dp-tall qualifier gives the list room to
 * lay out every row at once, so its child count can be compared with the adapter's item count.
 */
package solvibex.com.tapmanager.views.custom.preferences

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import solvibex.com.tapmanager.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class SettingsScreenTest {

    /**
     * Only loads the settings XML, so whatever the rows show comes from the preference classes
     * themselves.
     */
    class Screen : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
            addPreferencesFromResource(R.xml.settings)
    }

    /** Shows the settings screen in an activity, with every row bound. */
    private fun showScreen(): Screen {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Idling lets the list lay out and bind its rows after the commit.
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun theStoredSleepTimeoutIsShownWhenTheScreenOpensAgain() {
        // commit() writes synchronously, so the value is stored before the screen reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("sleep", 10).commit()
        val screen = showScreen()

        assertEquals(10, screen.findPreference<DialogPreference>("sleep")!!.value)
        val list = screen.listView
        // Searches every bound row's summary, so the row's position does not matter.
        assertTrue((0 until list.childCount).any {
            list.getChildAt(it).findViewById<TextView>(android.R.id.summary)?.text == "After 10 minutes of inactivity" })
    }

    /** The screen shows every row through the custom preference layouts, under the keys and classes the code looks up. */
    @Test
    fun settingsScreenBindsEveryRowUnderItsKey() {
        val screen = showScreen()

        // Class names, not literals: the code casts findPreference results unchecked to these classes.
        val classes = mapOf(
            "checkForUpdates" to "Preference", "layouts" to "Preference", "layout" to "SpinnerPreference",
            "sleep" to "DialogPreference", "disabledLayouts" to "DisabledPreference",
            "disabledStandbyEnabled" to "DisabledPreference", "disabledSleepTimeout" to "DisabledPreference",
            "airGestures" to "PreferenceCategory", "development" to "PreferenceCategory",
            "mouseSensitivity" to "SeekBarPreference", "scrollSensitivity" to "SeekBarPreference",
            "doubleTapTimeout" to "SeekBarPreference"
        ) + listOf("leftHanded", "vibration", "standbyEnabled", "mouseOnly", "keyboardOnly", "mouseAndKeyboard",
            "developerMode", "airMouse", "airMouseMedia", "airMouseTv", "voiceOver", "autoCorrection", "scrollDirectionFlip")
            .associateWith { "SwitchPreference" }
        // The key is the assertion message, so a failure names the row; the exact class name is
        // compared, so a subclass fails too.
        classes.forEach { (key, type) ->
            assertEquals(key, "solvibex.com.tapmanager.views.custom.preferences.$type",
                screen.findPreference<androidx.preference.Preference>(key)!!.javaClass.name)
        }

        // All rows were bound, so each custom onBindViewHolder found the views it casts.
        val list = screen.listView
        assertEquals(list.adapter!!.itemCount, list.childCount)
    }
}
