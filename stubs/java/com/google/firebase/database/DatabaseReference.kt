// Stand-in for Firebase Realtime Database: a path into the in-memory tree of FirebaseDatabase.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class DatabaseReference internal constructor(private val db: FirebaseDatabase, private val path: List<String>) {
    val key: String? get() = path.lastOrNull()

    fun child(path: String) = DatabaseReference(db, this.path + segments(path))

    /**
     * Does nothing here, unlike Firebase, which keeps this path cached and synced.
     */
    @Suppress("UNUSED_PARAMETER")
    fun keepSynced(keep: Boolean) {}

    /** Takes the snapshot now and delivers it on the main looper. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        val snapshot = DataSnapshot(key, db.read(path))
        Handler(Looper.getMainLooper()).post { listener.onDataChange(snapshot) }
    }

    fun updateChildren(update: Map<String, Any?>): Task<Void> =
        write(update.map { (k, v) -> path + segments(k) to toNode(v) })

    fun setValue(value: Any?): Task<Void> = write(listOf(path to toNode(value)))

    /**
     * Applies changes synchronously, so the task is already complete on return.
     */
    private fun write(changes: List<Pair<List<String>, Any?>>): Task<Void> {
        val source = TaskCompletionSource<Void>()
        try {
            db.write(changes)
            source.setResult(null)
        } catch (e: Exception) {
            source.setException(DatabaseException(e.toString()))
        }
        return source.task
    }
}
