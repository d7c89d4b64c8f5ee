/*
 * Describes one published map as stored in the Firebase Realtime Database, with every field
 * defaulted so the class gets a no-argument constructor for deserialization.
 */
package solvibex.com.tapmanager.db

import com.google.firebase.database.ServerValue

/**
 * datePublished defaults to ServerValue.TIMESTAMP, a placeholder the server replaces with its own
 * time when written; read back, it holds a Long.
 */
data class MapDb(
        val category: Int = 0,
        val dataFile: String = "",
        val datePublished: Any = ServerValue.TIMESTAMP,
        val description: String = "",
        val glossaryFile: String = "",
        val layoutVersion: Int = 0,
        val mid: String = "",
        val name: String = "",
        val notes: String = "",
        val ownerUid: String = "",
        val ownerUsername: String = "",
        val reviewCount: Int = 0,
        val reviewRating: Float = 0.0f,
        val version: Int = 0
)
