/*
 * Tracks one-time onboarding milestones as booleans in the supplied SharedPreferences, each with a
 * query and a setter, so the flags persist across launches until the preferences are cleared.
 */
package solvibex.com.tapmanager.utils

import android.content.SharedPreferences

class FirstRunHandler(private val sharedPreferences: SharedPreferences) {
    companion object {
        private const val KEY_FIRST_RUN_REACHED = "firstRunReached"
        private const val KEY_SHOWN_TUTORIAL = "shownTutorial"
        private const val KEY_DONE_FIRST_PAIRING = "pairedOnce"
        private const val KEY_SHOWN_NEW_HOWTO = "shownNewHowTo"
    }

    /**
     * Stays true until firstRunReached stores the flag; commit writes synchronously, so the next
     * check sees it.
     */
    fun isFirstRun(): Boolean = !sharedPreferences.getBoolean(KEY_FIRST_RUN_REACHED, false)
    fun firstRunReached() { sharedPreferences.edit().putBoolean(KEY_FIRST_RUN_REACHED, true).commit() }

    /**
     * Defaults to true, so the tutorial counts as shown unless requireTutorial has stored false.
     */
    fun haveShownTutorial() = sharedPreferences.getBoolean(KEY_SHOWN_TUTORIAL, true)
    fun tutorialCompleted() { sharedPreferences.edit().putBoolean(KEY_SHOWN_TUTORIAL, true).commit() }
    fun requireTutorial() { sharedPreferences.edit().putBoolean(KEY_SHOWN_TUTORIAL, false).commit() }

    fun haveTriedPairing(): Boolean = sharedPreferences.getBoolean(KEY_DONE_FIRST_PAIRING,false)
    /**
     * Uses apply, which saves asynchronously, unlike the commit calls above.
     */
    fun firstPairingCompleted() = sharedPreferences.edit().putBoolean(KEY_DONE_FIRST_PAIRING, true).apply()

    fun haveshownNewHowTo(): Boolean = sharedPreferences.getBoolean(KEY_SHOWN_NEW_HOWTO,false)
    fun shownNewHowToDone() = sharedPreferences.edit().putBoolean(KEY_SHOWN_NEW_HOWTO, true).apply()
}
