// Stand-in for RxFirebase2: RxJava 2 wrappers over the Firebase Realtime Database calls.
package durdinapps.rxfirebase2

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import io.reactivex.Completable
import io.reactivex.Maybe

object RxFirebaseDatabase {
    /** Emits the snapshot once, also when the node does not exist. */
    fun observeSingleValueEvent(ref: DatabaseReference): Maybe<DataSnapshot> = Maybe.create { emitter ->
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) = emitter.onSuccess(snapshot)
            override fun onCancelled(error: DatabaseError) = emitter.onError(error.toException())
        })
    }

    fun updateChildren(ref: DatabaseReference, update: Map<String, Any?>): Completable = Completable.create { emitter ->
        ref.updateChildren(update)
            .addOnSuccessListener { emitter.onComplete() }
            .addOnFailureListener { emitter.onError(it) }
    }
}
