/*
 * Enumerates the kinds of treasure card and turns each kind into a label read from the Android
 * string resources of the given context.
 */
package com.quanovo.boicompanion.objects

import android.content.Context
import com.quanovo.boicompanion.R

enum class TreasureSubtype {
    PASSIVE,
    ACTIVE,
    CURSED,
    PAID_ACTIVE,
    ONE_TIME_USE,
    ACTIVE_AND_PAID,
    PASSIVE_AND_PAID,
    /**
     * The semicolon closes the constant list so that the member function below can follow.
     */
    ACTIVE_AND_PASSIVE;

    /**
     * Every constant has its own branch and each branch returns, so the function needs no trailing
     * return; a new constant must gain a branch here or this method stops compiling.
     */
    fun getName(context: Context): String {
        when (this) {
            TreasureSubtype.PASSIVE -> return context.getString(R.string.treasure_subtype_passive)
            TreasureSubtype.ACTIVE -> return context.getString(R.string.treasure_subtype_active)
            TreasureSubtype.PAID_ACTIVE -> return context.getString(R.string.treasure_subtype_paid_active)
            TreasureSubtype.ONE_TIME_USE -> return context.getString(R.string.treasure_subtype_one_time_use)
            TreasureSubtype.CURSED -> return context.getString(R.string.treasure_subtype_cursed)
            TreasureSubtype.PASSIVE_AND_PAID -> return context.getString(R.string.treasure_subtype_passive_and_paid)
            TreasureSubtype.ACTIVE_AND_PAID -> return context.getString(R.string.treasure_subtype_active_and_paid)
            TreasureSubtype.ACTIVE_AND_PASSIVE -> return context.getString(R.string.treasure_subtype_active_and_passive)
        }
    }
}
