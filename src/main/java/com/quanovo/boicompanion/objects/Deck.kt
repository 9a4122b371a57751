/*
 * Lists the six card decks and maps each one to a localized name, a color resource id and an icon
 * drawable id. The SerializedName values tie each constant to its lowercase JSON string for Gson.
 * Each mapping is an exhaustive when, so a new constant will not compile until every mapping
 * covers it.
 */
package com.quanovo.boicompanion.objects

import android.content.Context

import com.quanovo.boicompanion.R

import com.google.gson.annotations.SerializedName

enum class Deck {
    /**
     * Gson uses these lowercase names, while the Parcel code in CharacterCard uses the uppercase
     * constant name.
     */
    @SerializedName("loot") LOOT,
    @SerializedName("monster") MONSTER,
    @SerializedName("treasure") TREASURE,
    @SerializedName("character") CHARACTER,
    @SerializedName("bonus_soul") BONUS_SOUL,
    @SerializedName("starting_item") STARTING_ITEM;

    /**
     * Takes a Context because the text comes from string resources, so the result follows the
     * device locale.
     */
    fun getName(context: Context): String {
        return when (this) {
            LOOT -> context.getString(R.string.deck_loot)
            MONSTER -> context.getString(R.string.deck_monsters)
            TREASURE -> context.getString(R.string.deck_treasure)
            CHARACTER -> context.getString(R.string.deck_character)
            BONUS_SOUL -> context.getString(R.string.deck_bonus_souls)
            STARTING_ITEM -> context.getString(R.string.deck_starting_items)
        }
    }

    /**
     * Holds a color resource id, not a color value; callers still have to resolve it through a
     * Context.
     */
    val color: Int
        get() = when (this) {
            LOOT -> R.color.loot_color
            MONSTER -> R.color.monster_color
            TREASURE -> R.color.treasure_color
            CHARACTER -> R.color.character_color
            BONUS_SOUL -> R.color.soul_color
            STARTING_ITEM -> R.color.starting_item_color
        }

    val icon: Int
        get() = when (this) {
            LOOT -> R.drawable.ic_loot
            MONSTER -> R.drawable.ic_monster
            TREASURE -> R.drawable.ic_treasure
            CHARACTER -> R.drawable.ic_character
            BONUS_SOUL -> R.drawable.ic_bonus_soul
            STARTING_ITEM -> R.drawable.ic_starting_item
        }
}
