/*
 * Holds one character card's data and turns it into an Android Parcel and back. writeToParcel
 * writes the fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so any field added or moved must change both at the same position. The effects list is
 * written as a presence flag, then a count, then each Effect through its own writeToParcel, and
 * read back through Effect.CREATOR. Deck and Box are stored by constant name and restored with
 * valueOf.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The companion object named CREATOR below supplies the Parcelable creator.
 */
@SuppressLint("ParcelCreator")
data class CharacterCard(override val id: String,
                         override val title: String,
                         override val deck: Deck,
                         override val effects: MutableList<Effect>?,
                         override val box: Box = Box.BASE,
                         override val subtype: String?,
                         override val extraInfo: String?,
                         override val soul: Int = 0,
                         override val eternal: Boolean = false,
                         val startingItemId: String? = null,
                         val health: Int,
                         val damage: Int,
                         override val quantity: Int = 0,
                         override val quantityGold: Int = 0,
                         override val quantityPlus: Int = 0) : Card() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(title)
            // Writes the constant name, not the Gson serialized name; valueOf on the read side
            // throws IllegalArgumentException for a name it does not know.
            writeString(deck.name)
            // Flag 0 means null. An empty list writes 1 then 0, so it comes back as an empty list
            // rather than null.
            if (effects == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(effects.size)
                for (effect in effects)
                    effect.writeToParcel(this, flags)
            }
            writeString(box.name)
            writeString(subtype)
            writeString(extraInfo)
            writeInt(soul)
            // compareTo(false) yields 1 for true and 0 for false.
            writeInt(eternal.compareTo(false))
            writeString(startingItemId)
            writeInt(health)
            writeInt(damage)
            writeInt(quantity)
            writeInt(quantityGold)
            writeInt(quantityPlus)
        }
    }

    companion object CREATOR : Parcelable.Creator<CharacterCard> {
        override fun createFromParcel(parcel: Parcel): CharacterCard {
            // The non-null assertion throws if a null string was read here; the writer always
            // writes these non-null properties.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val deck = Deck.valueOf(parcel.readString()!!)
            // Any nonzero flag is taken to mean a list follows.
            val effects = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    mutableListOf<Effect>().apply {
                        repeat(size) {
                            add(Effect.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
            val box = Box.valueOf(parcel.readString()!!)
            val subtype = parcel.readString()
            val extraInfo = parcel.readString()
            val soul = parcel.readInt()
            // Any nonzero value reads as true, matching the 1 written for true.
            val eternal = parcel.readInt() != 0
            val startingItemId = parcel.readString()
            val health = parcel.readInt()
            val damage = parcel.readInt()
            val quantity = parcel.readInt()
            val quantityGold = parcel.readInt()
            val quantityPlus = parcel.readInt()

            // Arguments are positional and follow the constructor's order, including the fields
            // that have defaults.
            return CharacterCard(id, title, deck, effects, box, subtype, extraInfo, soul, eternal, startingItemId, health, damage, quantity, quantityGold, quantityPlus)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<CharacterCard?> {
            return arrayOfNulls(size)
        }
    }
}
