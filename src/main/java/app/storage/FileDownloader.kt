/*
 * Turns a storage file download into an RxJava Single that yields the destination file once it is
 * written, or the failure.
 */
package app.storage

import com.google.firebase.storage.StorageReference
import io.reactivex.Single
import java.io.File

object FileDownloader {

    /**
     * Downloads the referenced file into destination and emits destination.
     */
    fun download(reference: StorageReference, destination: File): Single<File> {
        // The download starts anew on each subscription, not when this method is called.
        return Single.create { emitter ->
            reference.getFile(destination)
                .addOnSuccessListener { emitter.onSuccess(destination) }
                .addOnFailureListener { emitter.onError(it) }
        }
    }
}
