/*
 * Describes a card linked to a character through characterId and converts it to and from an
 * Android Parcel. writeToParcel writes each field in a fixed order, and the CREATOR reads them
 * back in that same order. Any field that is added, removed or moved must therefore change on both
 * sides together. Enums travel as their names, the optional effects list as a flag followed by a
 * count and each effect, and the boolean as 0 or 1.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class StartingItemCard(
    override val id: String,
    override val title: String,
    override val deck: Deck,
    override val effects: List<Effect>?,
    override val box: Box = Box.BASE,
    override val subtype: String?,
    override val extraInfo: String?,
    override val soul: Int = 0,
    override val eternal: Boolean = false,
    val characterId: String,
    override val quantity: Int = 0,
    override val quantityGold: Int = 0,
    override val quantityPlus: Int = 0
): Card() {
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(deck.name)
        // A 0 flag alone marks a null list. A 1 flag is followed by the size, so an empty list
        // writes 1 then 0 and reads back as empty rather than null.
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
        // characterId sits between eternal and quantity, and the reader below takes it from the
        // same position.
        out.writeString(characterId)
        out.writeInt(quantity)
        out.writeInt(quantityGold)
        out.writeInt(quantityPlus)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StartingItemCard> = object : Parcelable.Creator<StartingItemCard> {
            override fun createFromParcel(inputParcel: Parcel): StartingItemCard {
                val id = inputParcel.readString()
                val title = inputParcel.readString()
                // valueOf throws if the stored name matches no Deck constant, and !! throws if the
                // string read is null.
                val deck = Deck.valueOf(inputParcel.readString()!!)
                val effects = if (inputParcel.readInt() == 0) null else {
                    val effects = mutableListOf<Effect>()
                    repeat(inputParcel.readInt()) {
                        effects.add(Effect.CREATOR.createFromParcel(inputParcel))
                    }
                    effects
                }
                val box = Box.valueOf(inputParcel.readString()!!)
                // Kotlin evaluates arguments left to right, so the inline reads consume subtype,
                // extraInfo, soul, eternal, characterId and the three quantities in the order they
                // were written.
                return StartingItemCard(
                    id!!,
                    title!!,
                    deck,
                    effects,
                    box,
                    inputParcel.readString(),
                    inputParcel.readString(),
                    inputParcel.readInt(),
                    inputParcel.readInt() != 0,
                    inputParcel.readString()!!,
                    inputParcel.readInt(),
                    inputParcel.readInt(),
                    inputParcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<StartingItemCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
