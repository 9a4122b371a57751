/*
 * Describes a treasure card, converts it to and from a Parcel the same way as StartingItemCard but
 * without a characterId, and turns its raw subtype string into a TreasureSubtype. writeToParcel
 * and the CREATOR must keep one field order: id, title, deck name, the effects flag with its count
 * and items, box name, subtype, extraInfo, soul, eternal as 0 or 1, then the three quantities. The
 * subtype is stored as a plain string, and getTreasureSubtype interprets it again on each call.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TreasureCard(
    override val id: String,
    override val title: String,
    override val deck: Deck,
    override val effects: List<Effect>?,
    override val box: Box = Box.BASE,
    override val subtype: String?,
    override val extraInfo: String?,
    override val soul: Int = 0,
    override val eternal: Boolean = false,
    override val quantity: Int = 0,
    override val quantityGold: Int = 0,
    override val quantityPlus: Int = 0
): Card() {

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(deck.name)
        // Null effects write only a 0 flag, while an empty list writes 1 and a size of 0, so the
        // reader can tell the two apart.
        if (effects == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(effects.size)
            effects.forEach { it.writeToParcel(out, flags) }
        }
        out.writeString(box.name)
        out.writeString(subtype)
        out.writeString(extraInfo)
        out.writeInt(soul)
        out.writeInt(if (eternal) 1 else 0)
        out.writeInt(quantity)
        out.writeInt(quantityGold)
        out.writeInt(quantityPlus)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TreasureCard> = object : Parcelable.Creator<TreasureCard> {
            override fun createFromParcel(inputParcel: Parcel): TreasureCard {
                val id = inputParcel.readString()
                val title = inputParcel.readString()
                val deck = Deck.valueOf(inputParcel.readString()!!)
                // The flag decides between null and a list, and the count that follows sets how
                // many Effect records Effect.CREATOR reads from the parcel.
                val effects = if (inputParcel.readInt() == 0) null else {
                    val effects = mutableListOf<Effect>()
                    repeat(inputParcel.readInt()) {
                        effects.add(Effect.CREATOR.createFromParcel(inputParcel))
                    }
                    effects
                }
                val box = Box.valueOf(inputParcel.readString()!!)
                // Arguments are evaluated left to right, so the inline reads match the write order
                // starting at subtype, with the quantities right after eternal.
                return TreasureCard(
                    id!!,
                    title!!,
                    deck,
                    effects,
                    box,
                    inputParcel.readString(),
                    inputParcel.readString(),
                    inputParcel.readInt(),
                    inputParcel.readInt() != 0,
                    inputParcel.readInt(),
                    inputParcel.readInt(),
                    inputParcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TreasureCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares the raw subtype against fixed strings. A null subtype, or any string that matches
     * none of them, falls back to PASSIVE, just as "passive" does. "paid_active" and "active_paid"
     * are separate keys that give different constants.
     */
    fun getTreasureSubtype(): TreasureSubtype {
        return when(subtype) {
            "passive" -> TreasureSubtype.PASSIVE
            "active" -> TreasureSubtype.ACTIVE
            "one_time_use" -> TreasureSubtype.ONE_TIME_USE
            "cursed" -> TreasureSubtype.CURSED
            "active_passive" -> TreasureSubtype.ACTIVE_AND_PASSIVE
            "paid_active" -> TreasureSubtype.PAID_ACTIVE
            "active_paid" -> TreasureSubtype.ACTIVE_AND_PAID
            "passive_paid" -> TreasureSubtype.PASSIVE_AND_PAID
            else -> TreasureSubtype.PASSIVE
        }
    }
}
