/*
 * Models a loot-deck card and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed sequence, and the companion CREATOR reads them back
 * in exactly that sequence, so any field added, removed or reordered must change on both sides
 * together. Nested effects use Effect's own parcel code, and the raw subtype text is mapped to a
 * LootSubtype on demand.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class LootCard(
    override val id: String,
    override val title: String,
    override val deck: Deck = Deck.LOOT,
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

    /**
     * Computed on each access rather than stored; null or unrecognised text such as "curse" falls
     * back to BASIC, so the result is never null.
     */
    val lootSubtype: LootSubtype
        get() = when (this.subtype) {
            "basic" -> LootSubtype.BASIC
            "tarot" -> LootSubtype.TAROT
            "special" -> LootSubtype.SPECIAL
            "trinket" -> LootSubtype.TRINKET
            "coin" -> LootSubtype.COIN
            else -> LootSubtype.BASIC
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.title)
        // Enums are written by name and restored with valueOf, which throws if the name no longer
        // matches a constant.
        out.writeString(this.deck.name)

        // 0 marks a null effects list, otherwise 1 followed by the size and the effects
        if (effects == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(effects.size)
            effects.forEach { effect ->
                effect.writeToParcel(out, flags)
            }
        }

        out.writeString(this.box.name)
        out.writeString(this.subtype)
        out.writeString(this.extraInfo)
        out.writeInt(this.soul)
        // Booleans are encoded as 1 or 0; the reader treats any nonzero value as true.
        out.writeInt(if (this.eternal) 1 else 0)
        out.writeInt(this.quantity)
        out.writeInt(this.quantityGold)
        out.writeInt(this.quantityPlus)
    }

    companion object {
        @JvmField val  CREATOR = object : Parcelable.Creator<LootCard> {
            override fun createFromParcel(parcel: Parcel) : LootCard {
                val id = parcel.readString()!!

                val title = parcel.readString()!!

                val deck = Deck.valueOf(parcel.readString()!!)

                // Holds the presence flag first, then is reused for the element count read next.
                var effectCount = parcel.readInt()
                val cardEffects: ArrayList<Effect>? =
                    if (effectCount == 0) null else {
                        effectCount = parcel.readInt()
                        ArrayList<Effect>(effectCount).apply {
                            repeat(effectCount) {
                                // Each Effect reads its own fields from the shared parcel, so it
                                // must consume exactly what Effect.writeToParcel wrote, or every
                                // later field is read out of place.
                                add(Effect.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }

                val box = Box.valueOf(parcel.readString()!!)

                val subtype = parcel.readString()

                val extraInfo = parcel.readString()

                val soul = parcel.readInt()

                val eternal = if (parcel.readInt() == 0) false else true

                val quantity = parcel.readInt()
                val quantityGold = parcel.readInt()
                val quantityPlus = parcel.readInt()

                return LootCard(id, title, deck, cardEffects, box, subtype, extraInfo, soul, eternal, quantity, quantityGold, quantityPlus)
            }

            override fun newArray(size: Int) = arrayOfNulls<LootCard>(size)
        }
    }
}
