/*
 * Holds one bonus soul card as an immutable data class that fills in the abstract Card fields and
 * can be passed between Android components inside a Parcel. writeToParcel flattens every field in
 * a fixed sequence, and the CREATOR companion rebuilds the card by reading that same sequence
 * back, so the two methods must always change together.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BonusSoulCard(
    override val id: String,
    override val title: String,
    override val soul: Int = 0,
    override val eternal: Boolean = false,
    override val subtype: String?,
    override val extraInfo: String?,
    override val deck: Deck,
    override val effects: List<Effect>?,
    override val box: Box,
    override val quantity: Int = 0,
    override val quantityGold: Int = 0,
    override val quantityPlus: Int = 0
) : Card(), Parcelable {

    override fun describeContents() = 0

    /**
     * Enums are written by constant name and the nullable effects list behind a presence flag. A
     * field added, removed or reordered here must be mirrored in createFromParcel, or every later
     * value is read from the wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeInt(soul)
        out.writeInt(if (eternal) 1 else 0)
        out.writeString(subtype)
        out.writeString(extraInfo)
        out.writeString(deck.name)
        // Flag 0 marks a null list. Flag 1 is followed by the size and then each effect, so an
        // empty list (1, 0) stays distinct from null.
        if (effects == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(effects.size)
            for (e in effects) e.writeToParcel(out, flags)
        }
        out.writeString(box.name)
        out.writeInt(quantity)
        out.writeInt(quantityGold)
        out.writeInt(quantityPlus)
    }

    companion object CREATOR : Parcelable.Creator<BonusSoulCard> {
        override fun createFromParcel(parcel: Parcel): BonusSoulCard {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val soul = parcel.readInt()
            val eternal = parcel.readInt() != 0
            val subtype = parcel.readString()
            val extraInfo = parcel.readString()
            // valueOf throws IllegalArgumentException if the stored name matches no Deck constant.
            val deck = Deck.valueOf(parcel.readString()!!)
            var effects: ArrayList<Effect>? = null
            if (parcel.readInt() != 0) {
                val length = parcel.readInt()
                effects = ArrayList(length)
                for (i in 0 until length) {
                    effects.add(Effect.CREATOR.createFromParcel(parcel))
                }
            }
            val box = Box.valueOf(parcel.readString()!!)
            val quantity = parcel.readInt()
            val quantityGold = parcel.readInt()
            val quantityPlus = parcel.readInt()
            return BonusSoulCard(
                id, title, soul, eternal, subtype, extraInfo, deck,
                effects, box, quantity, quantityGold, quantityPlus
            )
        }

        override fun newArray(size: Int): Array<BonusSoulCard?> {
            return arrayOfNulls(size)
        }
    }

}
