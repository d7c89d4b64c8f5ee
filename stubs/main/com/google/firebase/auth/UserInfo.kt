// Stand-in for Firebase Auth's UserInfo: one sign-in provider of a user.
package com.google.firebase.auth

class UserInfo internal constructor(val providerId: String)
