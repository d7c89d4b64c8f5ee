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
    // Dates are expected to be resolved server timestamps (Long) here
    override fun toString(): String {
        // A date still holding the placeholder, as in a default-constructed instance, makes these
        // casts throw ClassCastException.
        return "dataFile=$dataFile ,dateCreated=${dateCreated as Long}" +
                ", dateModified=${dateModified as Long}" +
                ", datePublished=${datePublished as Long}" +
                ", description=$description" +
                ", glossaryFile=$glossaryFile" +
                ", layoutVersion=$layoutVersion" +
                ", [mid=$mid, name=$name, ownerUid=$ownerUid]"
    }
}
