// Stand-in for Firebase Storage: objects are files under a local folder (system property firebase.storage.root).
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class FirebaseStorage private constructor() {
    val reference: StorageReference get() = StorageReference("/")

    companion object {
        private val instance = FirebaseStorage()

        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(val path: String) {
    fun child(path: String) = StorageReference(this.path.trimEnd('/') + "/" + path.trim('/'))

    fun getFile(destinationFile: File): Task<FileDownloadTask.TaskSnapshot> =
        attempt { FileDownloadTask.TaskSnapshot(source().copyTo(destinationFile, true).length()) }

    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> = attempt {
        val file = source()
        if (file.length() > maxDownloadSizeBytes) throw StorageException("Object $path is larger than $maxDownloadSizeBytes bytes")
        file.readBytes()
    }

    /**
     * Objects are read from a local folder instead of being downloaded.
     */
    private fun source(): File = File(System.getProperty("firebase.storage.root", "stubs/seed/storage"), path)
        .takeIf { it.isFile } ?: throw StorageException("Object does not exist at location $path")

    /**
     * Runs the block at once, so the returned task is already complete, unlike Firebase's
     * asynchronous transfers.
     */
    private fun <T> attempt(block: () -> T): Task<T> = try {
        Tasks.forResult(block())
    } catch (e: Exception) {
        Tasks.forException(e as? StorageException ?: StorageException(e.toString()))
    }
}

class FileDownloadTask private constructor() {
    class TaskSnapshot internal constructor(val totalByteCount: Long)
}

class StorageException(message: String) : Exception(message)
