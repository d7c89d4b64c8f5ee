// Stand-in for Firebase Realtime Database: one in-memory JSON tree (JsonTree) per process, seeded
// from the JSON file named by the system property standin.database.seed; nothing leaves the process.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

/**
 * Listeners are called on the main thread after the call that registered them, as the service
 * does. Writes complete at once.
 */
class FirebaseDatabase private constructor() {

    internal val tree = JsonTree().apply { reset() }
    private var lastPushTime = 0L
    private var pushCount = 0L

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    internal fun deliver(query: Query, listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post { listener.onDataChange(query.snapshot()) }
    }

    /** Keys that sort in the order they were made: the time, then a count, in ordered characters. */
    @Synchronized
    internal fun pushKey(): String {
        val now = System.currentTimeMillis()
        pushCount = if (now == lastPushTime) pushCount + 1 else 0
        lastPushTime = now
        return encode(now, 8) + encode(pushCount, 12)
    }

    private fun encode(value: Long, length: Int): String {
        val chars = CharArray(length)
        var rest = value
        for (i in length - 1 downTo 0) {
            chars[i] = KEY_CHARS[(rest % 64).toInt()]
            rest /= 64
        }
        return String(chars)
    }

    companion object {
        private const val KEY_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
        private var instance: FirebaseDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseDatabase = instance ?: FirebaseDatabase().also { instance = it }

        /**
         * Fills the tree again from the seed file (empty when standin.database.seed is not set),
         * so a test or run can start from known data.
         */
        @JvmStatic
        fun reset() = getInstance().tree.reset()
    }
}
