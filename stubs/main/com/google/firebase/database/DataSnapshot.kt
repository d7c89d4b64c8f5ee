// Stand-in for Firebase Realtime Database's DataSnapshot: the data at a location when it was read.
package com.google.firebase.database

class DataSnapshot internal constructor(private val node: Any?, private val keepOrder: Boolean = false) {

    fun exists(): Boolean = node != null

    /** Children by key (whole-number keys first), or in query order for a query's result. */
    val children: Iterable<DataSnapshot>
        get() {
            @Suppress("UNCHECKED_CAST")
            val map = node as? Map<String, Any> ?: return emptyList()
            val keys = if (keepOrder) map.keys.toList() else map.keys.sortedWith(JsonTree.KEY_ORDER)
            return keys.map { DataSnapshot(map[it]) }
        }

    /** Map, List (for keys 0..n), String, Long, Double, Boolean or null. */
    val value: Any?
        get() = JsonTree.toPlain(node)

    /** Fills a [valueType] (no-argument constructor) field by field; throws DatabaseException when the data does not fit. */
    fun <T> getValue(valueType: Class<T>): T? = JsonTree.toObject(node, valueType)
}
