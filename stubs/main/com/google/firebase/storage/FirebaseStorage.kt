// Stand-in for Firebase Storage: the bucket is the local folder named by the system property
// standin.storage.dir; files are read from it, nothing is fetched.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor() {

    /** The root of the bucket. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    /** The file at [location], a path from the root of the bucket. */
    fun getReference(location: String): StorageReference = reference.child(location)

    internal fun fileAt(path: String): File {
        val dir = System.getProperty(DIR_PROPERTY) ?: throw IllegalStateException("$DIR_PROPERTY is not set")
        return File(dir, path)
    }

    companion object {
        /** System property: the folder that holds the bucket's files. */
        const val DIR_PROPERTY = "standin.storage.dir"
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}
