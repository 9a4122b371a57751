/*
 * Lists the monster card categories and resolves each one to a localized display label through the
 * app's string resources.
 */
package com.quanovo.boicompanion.objects

import android.content.Context
import com.quanovo.boicompanion.R

enum class MonsterSubtype {
    MONSTER, BOSS, MEGA_BOSS, CURSE, HOLY_MONSTER, CURSED_MONSTER, HAPPENING;

    /**
     * The when covers every constant with no else branch, so adding a constant fails to compile
     * until it is given a string here.
     */
    fun getName(context: Context) = when(this) {
        MONSTER -> context.getString(R.string.monster_subtype_monster)
        BOSS -> context.getString(R.string.monster_subtype_boss)
        MEGA_BOSS -> context.getString(R.string.monster_subtype_mega_boss)
        CURSE -> context.getString(R.string.monster_subtype_curse)
        HOLY_MONSTER -> context.getString(R.string.monster_subtype_holy)
        CURSED_MONSTER -> context.getString(R.string.monster_subtype_cursed)
        HAPPENING -> context.getString(R.string.monster_subtype_happening)
    }
}
