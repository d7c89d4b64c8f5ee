// Stand-in for FirebaseUI Auth's ErrorCodes.
package com.firebase.ui.auth

object ErrorCodes {
    /** An anonymous user signed in with an account that exists already (never in the stand-in). */
    const val ANONYMOUS_UPGRADE_MERGE_CONFLICT = 5
}
