// Stand-in for Firebase Auth's FirebaseUser: the local account. Tests may set isEmailVerified to
// play a user who has (not) verified the address.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(
        val uid: String,
        val email: String?,
        val displayName: String?,
        providerId: String?,
        @Volatile var isEmailVerified: Boolean
) {

    /** Anonymous users have no provider. */
    val isAnonymous: Boolean = providerId == null

    val providerData: List<UserInfo> = listOfNotNull(providerId?.let { UserInfo(it) })

    /** Completes at once; no mail is sent. */
    fun sendEmailVerification(): Task<Void> = Tasks.forResult(null)

    /** Completes at once: this object already is the account's state. */
    fun reload(): Task<Void> = Tasks.forResult(null)
}
