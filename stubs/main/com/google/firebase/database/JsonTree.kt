// Stand-in for the Firebase Realtime Database's server side: the JSON tree behind FirebaseDatabase.
package com.google.firebase.database

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.ToNumberPolicy
import java.io.File
import kotlin.math.abs

/**
 * A node is a Map<String, Any> (never empty), String, Long, Double or Boolean; null is "no data".
 * Nodes are never changed in place: a write copies the maps on its path, so a snapshot keeps the
 * tree as it was when taken.
 */
internal class JsonTree {

    private var root: Map<String, Any> = emptyMap()

    /** Empties the tree, then fills it from the JSON file named by [SEED_PROPERTY], if set. */
    @Synchronized
    fun reset() {
        root = emptyMap()
        val seed = System.getProperty(SEED_PROPERTY) ?: return
        @Suppress("UNCHECKED_CAST")
        root = fromJson(JsonParser.parseString(File(seed).readText()), System.currentTimeMillis())
                as? Map<String, Any> ?: emptyMap()
    }

    @Synchronized
    fun get(path: List<String>): Any? {
        var node: Any? = root
        for (key in path) node = (node as? Map<*, *>)?.get(key) ?: return null
        return node
    }

    /** Writes the value at its path, converted with [now] as its time; null removes it. */
    @Synchronized
    fun write(path: List<String>, value: Any?, now: Long) {
        val tree = with(root, path, if (value == null) null else fromJson(writer.toJsonTree(value), now))
        @Suppress("UNCHECKED_CAST")
        root = tree as? Map<String, Any> ?: emptyMap()
    }

    private fun with(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        @Suppress("UNCHECKED_CAST")
        val map = LinkedHashMap((node as? Map<String, Any>) ?: emptyMap())
        val child = with(map[path[0]], path.subList(1, path.size), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.ifEmpty { null }
    }

    companion object {
        /** System property: a JSON file whose object becomes the whole tree on first use and on reset. */
        const val SEED_PROPERTY = "standin.database.seed"

        private val writer = GsonBuilder().create()
        private val reader = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

        /** Keys that are whole numbers come first, in number order, then the others by text. */
        val KEY_ORDER: Comparator<String> = compareBy<String>({ it.toLongOrNull() == null }, { it.toLongOrNull() }, { it })

        fun fromJson(json: JsonElement, now: Long): Any? = when {
            json.isJsonNull -> null
            json.isJsonPrimitive -> json.asJsonPrimitive.let {
                when {
                    it.isBoolean -> it.asBoolean
                    it.isNumber -> number(it.asNumber)
                    else -> it.asString
                }
            }
            json.isJsonArray -> json.asJsonArray.withIndex()
                    .mapNotNull { (i, e) -> fromJson(e, now)?.let { i.toString() to it } }.toMap().ifEmpty { null }
            // ServerValue.TIMESTAMP becomes the time of the write
            json.asJsonObject.let { it.size() == 1 && it.get(".sv")?.let { sv -> sv.isJsonPrimitive && sv.asString == "timestamp" } == true } -> now
            else -> json.asJsonObject.entrySet()
                    .mapNotNull { (k, e) -> fromJson(e, now)?.let { k to it } }.toMap().ifEmpty { null }
        }

        /** Whole numbers are stored as Long, others as Double. */
        private fun number(n: Number): Any = n.toString().toLongOrNull()
                ?: n.toDouble().let { if (it % 1.0 == 0.0 && abs(it) < 9.0E15) it.toLong() else it }

        /** A map whose keys are all 0..n, more than half of them present, reads as a list. */
        private fun isList(map: Map<String, Any>): Boolean {
            val indexes = map.keys.map { k -> k.toIntOrNull()?.takeIf { it >= 0 && it.toString() == k } ?: return false }
            return indexes.max() < 2 * indexes.size
        }

        /** The node as plain values: HashMap, ArrayList (nulls in gaps), String, Long, Double, Boolean. */
        fun toPlain(node: Any?): Any? {
            @Suppress("UNCHECKED_CAST")
            val map = node as? Map<String, Any> ?: return node
            return if (isList(map)) {
                ArrayList<Any?>().apply { for (i in 0..map.keys.maxOf { it.toInt() }) add(toPlain(map[i.toString()])) }
            } else {
                HashMap<String, Any?>().apply { map.forEach { (k, v) -> put(k, toPlain(v)) } }
            }
        }

        private fun toJson(node: Any?): JsonElement = when (node) {
            null -> JsonNull.INSTANCE
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val map = node as Map<String, Any>
                if (isList(map)) {
                    JsonArray().apply { for (i in 0..map.keys.maxOf { it.toInt() }) add(toJson(map[i.toString()])) }
                } else {
                    JsonObject().apply { map.forEach { (k, v) -> add(k, toJson(v)) } }
                }
            }
            is Boolean -> JsonPrimitive(node)
            is Number -> JsonPrimitive(node)
            else -> JsonPrimitive(node.toString())
        }

        /** Maps the node onto [type] field by field; a node that does not fit throws DatabaseException. */
        fun <T> toObject(node: Any?, type: Class<T>): T? {
            if (node == null) return null
            try {
                return reader.fromJson(toJson(node), type)
            } catch (e: RuntimeException) {
                throw DatabaseException("Failed to convert value to ${type.name}: ${e.message}")
            }
        }
    }
}
