/*
 * Declares the fields shared by every card type and derives the subtype text shown for a card and
 * a count of its extra copies.
 */
package com.quanovo.boicompanion.objects

import android.content.Context
import android.os.Parcelable

abstract class Card() : Parcelable {

    abstract val id: String
    abstract val title: String
    abstract val soul: Int
    abstract val eternal: Boolean
    abstract val subtype: String?
    abstract val extraInfo: String?
    abstract val deck: Deck
    abstract val effects: List<Effect>?
    abstract val box: Box
    abstract val quantity: Int
    abstract val quantityGold: Int
    abstract val quantityPlus: Int

    /**
     * Monster, loot and treasure cards show their own subtype name, and any other card falls back
     * to its deck name.
     */
    fun getSubtypeText(context: Context): String {
        return when {
            this is MonsterCard -> this.getMonsterSubtype().getName(context)
            this is LootCard -> this.lootSubtype.getName(context)
            this is TreasureCard -> this.getTreasureSubtype().getName(context)
            else -> deck.getName(context)
        }
    }

    /**
     * Counts copies beyond the first across base and gold printings and ignores quantityPlus. For
     * example, quantity 2 and quantityGold 1 give 2, while 0 and 0 give 0 rather than -1.
     */
    val quantityOfExtras: Int
        get() {
            return if (quantity <= 0 && quantityGold <= 0) 0 else quantity + quantityGold - 1
        }
}
