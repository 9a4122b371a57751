/*
 * Holds one monster-deck card's data and passes it between Android components as a Parcelable:
 * writeToParcel flattens every field into a fixed sequence, and CREATOR rebuilds the card by
 * reading that sequence back in the same order. getMonsterSubtype maps the free-form subtype
 * string onto the MonsterSubtype enum.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class MonsterCard(
    override val id: String,
    override val title: String,
    override val deck: Deck,
    override val effects: List<Effect>?,
    override val box: Box = Box.BASE,
    override val subtype: String?,
    override val extraInfo: String?,
    override val soul: Int = 0,
    override val eternal: Boolean = false,
    val health: Int? = null,
    val damage: Int? = null,
    val dice: Int? = null,
    val reward: String?,
    val skipRewardTranslation: Boolean = false,
    override val quantity: Int = 0,
    override val quantityGold: Int = 0,
    override val quantityPlus: Int = 0
) : Card() {

    override fun describeContents() = 0

    /**
     * Write order here must match the argument order in createFromParcel exactly, because
     * inserting, removing or reordering one write without the matching read shifts every later
     * value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(title)
            writeString(deck.name)
            // A presence flag comes first, then the size and each effect, so null and an empty
            // list stay distinct: null writes 0, and an empty list writes 1 then 0.
            if (effects == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(effects.size)
                effects.forEach { it.writeToParcel(this, flags) }
            }
            writeString(box.name)
            writeString(subtype)
            writeString(extraInfo)
            writeInt(soul)
            writeInt(if (eternal) 1 else 0)
            // Nullable ints use the same flag scheme: a health of 5 writes 1 then 5, and null
            // writes only 0.
            if (health == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(health)
            }
            if (damage == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(damage)
            }
            if (dice == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(dice)
            }
            writeString(reward)
            writeInt(if (skipRewardTranslation) 1 else 0)
            writeInt(quantity)
            writeInt(quantityGold)
            writeInt(quantityPlus)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MonsterCard> {
            // Kotlin evaluates constructor arguments left to right, so these reads consume the
            // parcel in writeToParcel order; id, title, deck and box must be non-null or the !!
            // throws.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                MonsterCard(readString()!!, readString()!!, Deck.valueOf(readString()!!),
                    if (readInt() == 0) null
                    else (1 .. readInt()).map { Effect.CREATOR.createFromParcel(parcel) },
                    Box.valueOf(readString()!!), readString(), readString(), readInt(),
                    readInt() != 0, if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(), if (readInt() == 0) null else readInt(),
                    readString(), readInt() != 0, readInt(), readInt(), readInt())
            }

            override fun newArray(size: Int): Array<MonsterCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Any unrecognized or null subtype string falls back to MONSTER.
     */
    fun getMonsterSubtype() = when (this.subtype) {
        "happening" -> MonsterSubtype.HAPPENING
        "holy_monster" -> MonsterSubtype.HOLY_MONSTER
        "cursed_monster" -> MonsterSubtype.CURSED_MONSTER
        "boss" -> MonsterSubtype.BOSS
        "curse" -> MonsterSubtype.CURSE
        "mega_boss" -> MonsterSubtype.MEGA_BOSS
        else -> MonsterSubtype.MONSTER
    }
}
