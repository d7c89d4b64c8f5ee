// Stand-in for Firebase Storage's StorageReference: a path to a file in the local folder that
// stands for the bucket (system property standin.storage.dir).
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.FileNotFoundException
import java.io.IOException

class StorageReference internal constructor(val storage: FirebaseStorage, private val path: String) {

    fun child(pathString: String): StorageReference =
            StorageReference(storage, (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /** The whole file; fails when it is missing or longer than [maxDownloadSizeBytes]. */
    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> = read {
        val file = storage.fileAt(path)
        if (!file.isFile) throw FileNotFoundException("Object does not exist at location: $path")
        if (file.length() > maxDownloadSizeBytes) {
            throw IOException("the maximum allowed buffer size was exceeded: ${file.length()} > $maxDownloadSizeBytes")
        }
        file.readBytes()
    }

    /** A file Uri of the object; fails when it is missing. */
    val downloadUrl: Task<Uri>
        get() = read {
            val file = storage.fileAt(path)
            if (!file.isFile) throw FileNotFoundException("Object does not exist at location: $path")
            Uri.fromFile(file)
        }

    private fun <T> read(block: () -> T): Task<T> =
            try {
                Tasks.forResult(block())
            } catch (e: Exception) {
                Tasks.forException(e)
            }
}
