/*
 * Names six text-size steps and turns each one into a dimension resource, returned in pixels by
 * getDimension. Gson reads and writes the steps through their snake_case serialized names.
 */
package com.quanovo.boicompanion.objects

import android.content.Context

import com.quanovo.boicompanion.R

import com.google.gson.annotations.SerializedName

enum class TextSizeEnum {
    @SerializedName("ultra_small") ULTRA_SMALL,
    @SerializedName("extra_small") EXTRA_SMALL,
    @SerializedName("small") SMALL,
    @SerializedName("medium") MEDIUM,
    @SerializedName("big") BIG,
    @SerializedName("extra_big") EXTRA_BIG;

    /**
     * With decreaseSizeByOne, each step maps to the resource one step smaller, so MEDIUM gives the
     * small dimension instead of medium. ULTRA_SMALL has nothing smaller, so both it and
     * EXTRA_SMALL give the ultra-small dimension.
     */
    fun getTextSize(context: Context, decreaseSizeByOne: Boolean = false) = if (decreaseSizeByOne) {
        when(this) {
            ULTRA_SMALL -> context.resources.getDimension(R.dimen.card_activity_effect_text_ultra_small)
            EXTRA_SMALL -> context.resources.getDimension(R.dimen.card_activity_effect_text_ultra_small)
            SMALL -> context.resources.getDimension(R.dimen.card_activity_effect_text_extra_small)
            MEDIUM -> context.resources.getDimension(R.dimen.card_activity_effect_text_small)
            BIG -> context.resources.getDimension(R.dimen.card_activity_effect_text_medium)
            EXTRA_BIG -> context.resources.getDimension(R.dimen.card_activity_effect_text_big)
        }
    } else {
        // Without the decrease, each step maps to the resource of the same size name, up to
        // extra_big, which only this branch uses.
        when(this) {
            ULTRA_SMALL -> context.resources.getDimension(R.dimen.card_activity_effect_text_ultra_small)
            EXTRA_SMALL -> context.resources.getDimension(R.dimen.card_activity_effect_text_extra_small)
            SMALL -> context.resources.getDimension(R.dimen.card_activity_effect_text_small)
            MEDIUM -> context.resources.getDimension(R.dimen.card_activity_effect_text_medium)
            BIG -> context.resources.getDimension(R.dimen.card_activity_effect_text_big)
            EXTRA_BIG -> context.resources.getDimension(R.dimen.card_activity_effect_text_extra_big)
        }
    }
}
