// Stand-in for Firebase Auth's AuthCredential: the account a sign-in with it gives.
package com.google.firebase.auth

class AuthCredential internal constructor(internal val user: FirebaseUser)
