/*
 * Holds one version's metadata for a map; datePublished defaults to the server-timestamp
 * placeholder, which the database replaces on write.
 */
package solvibex.com.tapmanager.db

import com.google.firebase.database.ServerValue

data class MapVersionDb(
    val mid: String = "",
    val version: Int = 0,
    val categoryId: Int = 0,
    val notes: String = "",
    val datePublished: Any = ServerValue.TIMESTAMP,
    val layoutVersion: Int = 0,
    val glossaryFile: String = "",
    val dataFile: String = ""
)
