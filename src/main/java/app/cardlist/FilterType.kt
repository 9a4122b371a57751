/*
 * Lists the card-list filters: ALL plus six deck categories. getLabel maps each one to its display
 * string, and because the when is exhaustive, any new constant must get a label here.
 */
package app.cardlist

import android.content.Context
import com.quanovo.boicompanion.R

internal enum class FilterType {
    ALL, LOOT, MONSTER, TREASURE, CHARACTER, BONUS_SOUL, STARTING_ITEM;

    fun getLabel(context: Context): String {
        val resId = when (this) {
            ALL -> R.string.filter_all
            LOOT -> R.string.deck_loot
            MONSTER -> R.string.deck_monsters
            TREASURE -> R.string.deck_treasure
            CHARACTER -> R.string.deck_character
            BONUS_SOUL -> R.string.deck_bonus_souls
            STARTING_ITEM -> R.string.deck_starting_items
        }
        return context.getString(resId)
    }
}
