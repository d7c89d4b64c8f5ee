/*
 * A user record with three string fields, each defaulting to empty.
 */
package solvibex.com.tapmanager.db

data class UserDb(
    val uid: String = "",
    val username: String = "",
    val usernameLowercase: String = ""
)
