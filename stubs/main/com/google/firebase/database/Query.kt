// Stand-in for Firebase Realtime Database's Query: a location, optionally ordered by a child and
// filtered to one value of it, read from the in-memory tree.
package com.google.firebase.database

open class Query internal constructor(
        internal val db: FirebaseDatabase,
        internal val path: List<String>,
        private val orderBy: List<String>? = null,
        private val equal: Any? = null
) {

    fun orderByChild(path: String): Query = Query(db, this.path, segments(path), equal)

    fun equalTo(value: String?): Query = Query(db, path, orderBy, value)

    /** The listener gets the data once, on the main thread. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) = db.deliver(this, listener)

    internal fun snapshot(): DataSnapshot {
        val node = db.tree.get(path)
        if (orderBy == null) return DataSnapshot(node)
        @Suppress("UNCHECKED_CAST")
        val children = (node as? Map<String, Any>) ?: emptyMap()
        fun valueOf(key: String): Any? = orderBy.fold(children[key]) { n, k -> (n as? Map<*, *>)?.get(k) }
        val keys = children.keys
                .filter { equal == null || valueOf(it) == equal }
                .sortedWith(compareBy<String>({ rank(valueOf(it)) }, { valueOf(it)?.toString() }).thenBy(JsonTree.KEY_ORDER) { it })
        return DataSnapshot(keys.associateWith { children.getValue(it) }.ifEmpty { null }, keepOrder = true)
    }

    /** Children without the value come first, then false/true, numbers, text and objects. */
    private fun rank(value: Any?): Int = when (value) {
        null -> 0
        is Boolean -> if (value) 2 else 1
        is Number -> 3
        is String -> 4
        else -> 5
    }

    internal companion object {
        fun segments(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }
    }
}
