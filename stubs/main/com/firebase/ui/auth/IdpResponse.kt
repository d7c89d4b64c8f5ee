// Stand-in for FirebaseUI Auth's IdpResponse: what the stand-in sign-in screen returns.
package com.firebase.ui.auth

import android.content.Intent
import com.google.firebase.auth.AuthCredential

class IdpResponse private constructor() {

    /** The stand-in screen never fails, so this is null. */
    val error: FirebaseUiException? = null

    /** Set only with an ANONYMOUS_UPGRADE_MERGE_CONFLICT error, which the stand-in never gives. */
    val credentialForLinking: AuthCredential? = null

    companion object {
        /** Null when the screen returned no result (cancelled), as with the service. */
        @JvmStatic
        fun fromResultIntent(resultIntent: Intent?): IdpResponse? =
                if (resultIntent?.getBooleanExtra(SignInStandInActivity.EXTRA_SIGNED_IN, false) == true) IdpResponse() else null
    }
}
