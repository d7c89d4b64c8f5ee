// Stand-in for FirebaseUI Auth's FirebaseUiException: a sign-in failure with one of ErrorCodes.
package com.firebase.ui.auth

class FirebaseUiException internal constructor(val errorCode: Int, message: String) : Exception(message)
