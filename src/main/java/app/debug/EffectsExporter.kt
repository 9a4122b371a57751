package app.debug

import app.carddata.CardRepository
import com.google.firebase.database.FirebaseDatabase
import com.quanovo.boicompanion.objects.CardDatabase
import ne.a_2
import t0.b_2

object EffectsExporter {

    fun logEnded() {
        a_2.a(
            "ENDED"
        )
    }

    fun logEndedAfterExport() {
        a_2.a(
            "ENDED"
        )
    }

    /**
     * The effects map goes to "exportedEffects" at the database root, and its count goes to
     * fullDatabaseReference as "effectsSize".
     */
    fun exportEffects(cardDatabase: CardDatabase) {
        a_2.a("Debug start")
        val effectsHashMap = cardDatabase.effectsHashMap
        val writeReference =
            FirebaseDatabase.getInstance().reference.child("exportedEffects")
        b_2.b(writeReference, effectsHashMap).b {
            logEnded()
        }
        b_2.b(CardRepository.fullDatabaseReference, mapOf("effectsSize" to effectsHashMap.size)).b {
            logEndedAfterExport()
        }
        a_2.a(
            "test"
        )
    }
}
