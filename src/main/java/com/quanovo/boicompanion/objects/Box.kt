/*
 * Lists the physical boxes a card can come from and maps each one to its display string, its
 * drawable icon and the preference key that hides its cards. Each mapping is a when expression
 * covering every constant, so a new constant will not compile until each mapping gets a branch for
 * it.
 */
package com.quanovo.boicompanion.objects

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.quanovo.boicompanion.R

import app.carddata.PreferenceKey

/**
 * Gson reads and writes these constants using the lowercase names given in SerializedName rather
 * than the constant names.
 */
enum class Box {
    @SerializedName("base")
    BASE,
    @SerializedName("gold")
    GOLD,
    @SerializedName("plus")
    PLUS,
    @SerializedName("target")
    TARGET,
    @SerializedName("tapeworm")
    TAPEWORM;

    fun getName(context: Context): String {
        return when(this) {
            BASE -> context.getString(R.string.box_base)
            GOLD -> context.getString(R.string.box_gold)
            PLUS -> context.getString(R.string.box_plus)
            TARGET -> context.getString(R.string.box_target)
            TAPEWORM -> context.getString(R.string.box_tapeworm)
        }
    }

    val icon: Int
        get() {
            return when(this) {
                BASE -> R.drawable.ic_box_base
                GOLD -> R.drawable.ic_box_gold
                PLUS -> R.drawable.ic_box_plus
                TARGET -> R.drawable.ic_box_target
                TAPEWORM -> R.drawable.ic_box_tapeworm
            }
        }

    /**
     * Gives the key of the setting that hides this box's cards.
     */
    val preferenceKey: PreferenceKey
        get() {
            return when(this) {
                BASE -> PreferenceKey.HIDE_BASE_BOX
                GOLD -> PreferenceKey.HIDE_GOLD_BOX
                PLUS -> PreferenceKey.HIDE_PLUS_BOX
                TARGET -> PreferenceKey.HIDE_TARGET_BOX
                TAPEWORM -> PreferenceKey.HIDE_TAPEWORM_BOX
            }
        }
}
