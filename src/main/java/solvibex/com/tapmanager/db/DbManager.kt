/*
 * Wraps a Firebase Realtime Database reference in Task-returning calls for reading public maps,
 * per-user private maps, categories and users, and for writing private maps, published maps and
 * usernames. Each read attaches a single-value listener and completes a TaskCompletionSource from
 * its callback, so callers chain results with continueWithTask or task listeners. Publishing is a
 * chain: the next version number is counted from the entries under mapVersions, the version record
 * is written, and then the public entry under maps is overwritten with that number. Usernames are
 * kept unique case-insensitively through a lowercase copy that is queried before the user record
 * is written.
 */
package solvibex.com.tapmanager.db

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import java.util.Locale

/**
 * Every path is a child of dbRef, so the manager works against whatever subtree holds these five
 * nodes.
 */
class DbManager(private val dbRef: DatabaseReference) {

    /**
     * Private maps are further keyed by owner uid, and map versions by map id.
     */
    companion object {
        private const val COLLECTION_USERS = "users"
        private const val COLLECTION_PRIVATE_MAPS = "privateMaps"
        private const val COLLECTION_MAPS = "maps"
        private const val COLLECTION_MAP_VERSIONS = "mapVersions"
        private const val COLLECTION_CATEGORIES = "categories"
    }

    /**
     * Resolves with each child of maps that deserializes to MapDb; the task fails only when the
     * read is cancelled.
     */
    fun getPublicMaps(): Task<List<MapDb>> {
        val result = TaskCompletionSource<List<MapDb>>()
        dbRef.child(COLLECTION_MAPS).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val maps: MutableList<MapDb> = mutableListOf()
                for (map in dataSnapshot.children) {
                    // Even if document is corrupted and cannot be deserialized, it will be just
                    // skipped and other documents/maps will be tried to be deserialized.
                    try {
                        map.getValue(MapDb::class.java)?.let { maps.add(it) }
                    } catch (e: DatabaseException) {
                        Log.e("DbManager", e.message ?: "No message")
                    }
                }
                result.setResult(maps)
            }
            override fun onCancelled(error: DatabaseError) {
                result.setException(error.toException())
            }
        })
        return result.task
    }

    /**
     * A missing privateMaps/uid node resolves to an empty list rather than failing, and children
     * that deserialize to null are skipped.
     */
    fun getPrivateMaps(uid: String): Task<List<PrivateMapDb>> {
        val result = TaskCompletionSource<List<PrivateMapDb>>()
        dbRef.child(COLLECTION_PRIVATE_MAPS).child(uid)
                .addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val maps: MutableList<PrivateMapDb> = mutableListOf()
                        if (dataSnapshot.exists()) {
                            for (map in dataSnapshot.children) {
                                map.getValue(PrivateMapDb::class.java)?.let { maps.add(it) }
                            }
                        }
                        result.setResult(maps)
                    }
                    override fun onCancelled(error: DatabaseError) {
                        result.setException(error.toException())
                    }
                })
        return result.task
    }

    /**
     * Fails at once without touching the database when ownerUid is empty. An empty mid is replaced
     * by a push() key, which is generated locally and writes nothing until setValue, so the stored
     * record carries its own node name.
     */
    fun addPrivateMap(privateMapDb: PrivateMapDb): Task<Void> {
        if (privateMapDb.ownerUid == "") {
            return Tasks.forException(Exception("Missing ownerId"))
        }
        val finalObject = if (privateMapDb.mid == "") {
            val mid = dbRef.child(COLLECTION_PRIVATE_MAPS)
                    .child(privateMapDb.ownerUid)
                    .push()
                    .key
            if (mid != null) {
                privateMapDb.copy(mid = mid)
            } else {
                privateMapDb
            }
        } else {
            privateMapDb
        }

        // copy leaves ownerUid unchanged, and finalObject.mid makes a generated key both the node
        // name and the stored field.
        return dbRef.child(COLLECTION_PRIVATE_MAPS)
                .child(privateMapDb.ownerUid)
                .child(finalObject.mid)
                .setValue(finalObject)
    }

    /**
     * The public entry is keyed by the private map's mid, so publishing again overwrites it with
     * the newest version number.
     */
    fun publishMap(
        privateMap: PrivateMapDb,
        ownerUsername: String,
        category: Int,
        notes: String
    ): Task<Void> {
        return addMapVersion(privateMap, category, notes).continueWithTask { prevTask ->
            val lastVersion = prevTask.result!!
            val mapDb = MapDb(
                mid = privateMap.mid,
                name = privateMap.name,
                description = privateMap.description,
                ownerUid = privateMap.ownerUid,
                ownerUsername = ownerUsername,
                category = category,
                notes = notes,
                layoutVersion = privateMap.layoutVersion,
                version = lastVersion
            )

            dbRef.child(COLLECTION_MAPS).child(privateMap.mid).setValue(mapDb)
        }
    }

    /**
     * Resolves with the 1-based version number once its record is stored. Example: with versions 1
     * and 2 stored under keys 0 and 1, getNextMapVersion yields 3 and the record goes under key 2.
     */
    private fun addMapVersion(
        privateMapDb: PrivateMapDb,
        categoryId: Int,
        notes: String
    ): Task<Int> = getNextMapVersion(privateMapDb.mid).continueWithTask<Int> {
        val completionSource = TaskCompletionSource<Int>()
        val nextVersion = it.result!!
        val mapVersionDb = MapVersionDb(
            mid = privateMapDb.mid,
            version = nextVersion,
            categoryId = categoryId,
            notes = notes,
            layoutVersion = privateMapDb.layoutVersion,
            glossaryFile = privateMapDb.glossaryFile,
            dataFile = privateMapDb.dataFile
        )
        // Key nextVersion - 1 keeps keys 0-based and contiguous, which is what lets the node be
        // read back as a List.
        dbRef.child(COLLECTION_MAP_VERSIONS).child(privateMapDb.mid).child((nextVersion - 1).toString())
                .setValue(mapVersionDb)
                .addOnSuccessListener { completionSource.setResult(nextVersion) }
                .addOnFailureListener(completionSource::setException)

        completionSource.task
    }

    /**
     * Counts existing version entries and adds one; an absent node gives 1, three stored entries
     * give 4. The count is read separately from the later write in addMapVersion.
     */
    private fun getNextMapVersion(mid: String): Task<Int> {
        val result = TaskCompletionSource<Int>()
        dbRef.child(COLLECTION_MAP_VERSIONS).child(mid).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                result.setException(error.toException())
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Versions start at 1
                result.setResult(if (dataSnapshot.exists()) {
                    // The cast assumes the node comes back as a List, the shape the database uses
                    // for children keyed 0, 1, 2 as addMapVersion writes them.
                    1 + (dataSnapshot.value as List<*>).size
                } else {
                    1
                })
            }
        })
        return result.task
    }

    /**
     * Resolves with the category names stored as a list; an absent node gives an empty list.
     */
    fun getCategories(): Task<List<String>> {
        val result = TaskCompletionSource<List<String>>()
        dbRef.child(COLLECTION_CATEGORIES).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                result.setException(error.toException())
            }

            @Suppress("UNCHECKED_CAST")
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // checkItemsAre returns null when any entry is not a String, and the elvis turns
                // that into an empty list, so one non-string entry yields no categories at all;
                // the unchecked cast follows the element check.
                result.setResult(if (dataSnapshot.exists()) {
                                     (dataSnapshot.value as List<*>).checkItemsAre<String>() as List<String>?
                                         ?: listOf()
                                 } else {
                                     listOf()
                                 })
            }
        })
        return result.task
    }

    /**
     * Resolves with the deserialized UserDb, or fails when no node exists for the uid.
     */
    fun getUser(uid: String): Task<UserDb> {
        val result = TaskCompletionSource<UserDb>()
        dbRef.child(COLLECTION_USERS).child(uid).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                result.setException(error.toException())
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    result.setResult(dataSnapshot.getValue(UserDb::class.java))
                } else {
                    result.setException(Exception("User does not exists"))
                }
            }
        })
        return result.task
    }

    /**
     * Looks up users whose usernameLowercase equals the requested name lowercased with the default
     * locale, the same lowering used when the record is written below.
     */
    fun setUsername(uid: String, username: String): Task<Void> {
        val result = TaskCompletionSource<Void>()
        val query = dbRef.child(COLLECTION_USERS).orderByChild("usernameLowercase")
        query.equalTo(username.lowercase(Locale.getDefault())).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                result.setException(error.toException())
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.exists()) {
                    // return@forEach only skips a child, while a plain return leaves onDataChange
                    // without writing. An exact uid and username match resolves with no write; a
                    // match owned by another uid fails. A match with the same uid but different
                    // casing falls through to the write, e.g. stored "Bob" with a request for
                    // "bob" rewrites the record as "bob".
                    dataSnapshot.children.forEach {
                        val existingUser = it.getValue(UserDb::class.java)
                        if (existingUser == null) {
                            return@forEach
                        }
                        if (uid == existingUser.uid && username == existingUser.username) {
                            // Same record, consider it OK
                            result.setResult(null)
                            return
                        }
                        // The cases when user have the same username or the case in username were changed only) are covered above
                        if (uid != existingUser.uid) {
                            // Found user with same (case sensitive) username, which belongs to different uid
                            result.setException(Exception("Username already exists"))
                            return
                        }
                    }
                    // Found user with same uid and different username, update ok
                }

                // User with same username was not found, so safe to store current username
                val userDb =
                    UserDb(uid, username, username.lowercase(Locale.getDefault()))
                // The whole user node is replaced by uid, username and its lowercase copy, the
                // field the query searches; the task resolves when this write completes.
                dbRef.child(COLLECTION_USERS).child(uid)
                        .setValue(userDb).addOnSuccessListener { result.setResult(null) }
                        .addOnFailureListener(result::setException)
            }
        })
        return result.task
    }

    /**
     * Return the receiver unchanged when every entry has the reified types, otherwise null; an
     * empty collection passes because all is true on no elements.
     */
    inline fun <reified T1, reified T2> Map<*, *>.checkItemsAre(): Map<*, *>? =
            if (this.all { (k, v) -> k is T1 && v is T2 }) this else null

    inline fun <reified T> List<*>.checkItemsAre(): List<*>? =
            if (this.all { it is T }) this else null

}
