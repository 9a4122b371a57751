/*
 * Writes the database's effects map under "exportedEffects" in Firebase Realtime Database and
 * stores the map's entry count as "effectsSize" at the full database reference. Timber logs each
 * write's completion.
 */
package app.debug

import app.carddata.CardRepository
import com.google.firebase.database.FirebaseDatabase
import com.quanovo.boicompanion.objects.CardDatabase
import durdinapps.rxfirebase2.RxFirebaseDatabase
import timber.log.Timber

object EffectsExporter {

    fun logEnded() {
        Timber.d(
            "ENDED"
        )
    }

    fun logEndedAfterExport() {
        Timber.d(
            "ENDED"
        )
    }

    fun exportEffects(cardDatabase: CardDatabase) {
        Timber.d("Debug start")
        val effectsHashMap = cardDatabase.getEffectsHashMap()
        val writeReference =
            FirebaseDatabase.getInstance().reference.child("exportedEffects")
        // Neither write waits for the other, so the two "ENDED" logs may arrive in either order.
        RxFirebaseDatabase.updateChildren(writeReference, effectsHashMap).subscribe {
            logEnded()
        }
        RxFirebaseDatabase.updateChildren(CardRepository.getFullDatabaseReference(), mapOf("effectsSize" to effectsHashMap.size)).subscribe {
            logEndedAfterExport()
        }
        Timber.d(
            "test"
        )
    }
}
