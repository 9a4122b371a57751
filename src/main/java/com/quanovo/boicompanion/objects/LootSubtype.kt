/*
 * Lists the loot card subtypes and turns each into a localized label from string resources;
 * LootCard maps its raw subtype text onto these constants.
 */
package com.quanovo.boicompanion.objects

import android.content.Context
import com.quanovo.boicompanion.R

enum class LootSubtype {
    COIN,
    BASIC,
    TAROT,
    SPECIAL,
    TRINKET;

    fun getName(context: Context): String = when (this) {
        COIN -> context.getString(R.string.loot_subtype_coin)
        BASIC -> context.getString(R.string.loot_subtype_basic)
        TAROT -> context.getString(R.string.loot_subtype_tarot)
        SPECIAL -> context.getString(R.string.loot_subtype_special)
        TRINKET -> context.getString(R.string.loot_subtype_trinket)
    }
}
