// Stand-in for Firebase Realtime Database's ServerValue: placeholders the tree fills when written.
package com.google.firebase.database

object ServerValue {
    /** Replaced by the time of the write, in milliseconds since 1970. */
    @JvmField
    val TIMESTAMP: Map<String, String> = mapOf(".sv" to "timestamp")
}
