// Stand-in for FirebaseUI Auth's AuthUI: the sign-in intent opens the plain stand-in screen
// (SignInStandInActivity), whatever providers, layout or theme are asked for; nothing is contacted.
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth

class AuthUI private constructor() {

    fun createSignInIntentBuilder(): SignInIntentBuilder = SignInIntentBuilder()

    fun signOut(context: Context): Task<Void> {
        FirebaseAuth.getInstance().signOut()
        return Tasks.forResult(null)
    }

    /** A sign-in provider the caller offers; the stand-in screen offers email alone. */
    class IdpConfig private constructor() {
        class GoogleBuilder {
            fun build() = IdpConfig()
        }

        class FacebookBuilder {
            fun build() = IdpConfig()
        }

        class EmailBuilder {
            fun build() = IdpConfig()
        }
    }

    /** Settings are taken and ignored: the stand-in screen is always the same. */
    class SignInIntentBuilder internal constructor() {
        fun setAuthMethodPickerLayout(layout: AuthMethodPickerLayout) = this
        fun setAvailableProviders(idpConfigs: List<IdpConfig>) = this
        fun setTheme(theme: Int) = this
        fun setIsSmartLockEnabled(enabled: Boolean) = this
        fun enableAnonymousUsersAutoUpgrade() = this
        fun setTosAndPrivacyPolicyUrls(tosUrl: String, privacyPolicyUrl: String) = this

        /** Resolves (by its action) to SignInStandInActivity, declared in the app's manifest. */
        fun build(): Intent = Intent(SignInStandInActivity.ACTION)
    }

    companion object {
        private val instance = AuthUI()

        @JvmStatic
        fun getInstance(): AuthUI = instance
    }
}
