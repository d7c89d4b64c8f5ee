// Stand-in for Firebase Realtime Database's DatabaseError (the in-memory tree never refuses a read).
package com.google.firebase.database

class DatabaseError internal constructor(val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}
