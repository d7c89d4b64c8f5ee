package solvibex.com.tapmanager.db

import com.google.firebase.database.ServerValue

/**
 * New records get all three dates stamped by the server on write.
 */
data class PrivateMapDb(
    val dataFile: String = "",
    val dateCreated: Any = ServerValue.TIMESTAMP,
    val dateModified: Any = ServerValue.TIMESTAMP,
    val datePublished: Any = ServerValue.TIMESTAMP,
    val description: String = "",
    val glossaryFile: String = "",
    val layoutVersion: Int = 0,
    val mid: String = "",
    val name: String = "",
    val ownerUid: String = ""
    ) {
    // Dates may be resolved server timestamps (Long) or still the placeholder here
    override fun toString(): String {
        // A date still holding the placeholder, as in a default-constructed instance, is printed
        // as the placeholder itself.
        return "dataFile=$dataFile ,dateCreated=$dateCreated" +
                ", dateModified=$dateModified" +
                ", datePublished=$datePublished" +
                ", description=$description" +
                ", glossaryFile=$glossaryFile" +
                ", layoutVersion=$layoutVersion" +
                ", [mid=$mid, name=$name, ownerUid=$ownerUid]"
    }
}
