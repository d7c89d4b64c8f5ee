// Stand-in for Firebase Auth: a local sign-in that contacts nothing. The user is signed in by the
// stand-in sign-in screen (com.firebase.ui.auth.SignInStandInActivity), or by a test through
// signInLocalUser, and stays until signOut.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    /** Null until someone is signed in. */
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** Signs in a user with the "password" provider; the same email always gives the same uid. */
    @JvmOverloads
    fun signInLocalUser(email: String, displayName: String?, emailVerified: Boolean = true): FirebaseUser {
        val uid = UUID.nameUUIDFromBytes(email.toByteArray()).toString().replace("-", "").take(28)
        return FirebaseUser(uid, email, displayName, "password", emailVerified).also { currentUser = it }
    }

    fun signInAnonymously(): Task<AuthResult> {
        val user = FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28), null, null, null, false)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        currentUser = credential.user
        return Tasks.forResult(AuthResult(credential.user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
