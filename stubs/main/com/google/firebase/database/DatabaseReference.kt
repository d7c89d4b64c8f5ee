// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(db: FirebaseDatabase, path: List<String>) : Query(db, path) {

    /** The last part of the path; null at the root. */
    val key: String?
        get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference = DatabaseReference(db, path + segments(pathString))

    /** A child under a new key that sorts after every key made before it; nothing is written yet. */
    fun push(): DatabaseReference = DatabaseReference(db, path + db.pushKey())

    /** Replaces the data here; null removes it. Objects are stored field by field. */
    fun setValue(value: Any?): Task<Void> {
        db.tree.write(path, value, System.currentTimeMillis())
        return Tasks.forResult(null)
    }
}
