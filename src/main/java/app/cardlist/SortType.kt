/*
 * Lists the two list orders, alphabetical and by deck, each with its display label.
 */
package app.cardlist

import android.content.Context
import com.quanovo.boicompanion.R

internal enum class SortType {
    ALPHABET, DECK;

    fun getLabel(context: Context): String {
        val resId = when (this) {
            ALPHABET -> R.string.sort_alphabetic
            DECK -> R.string.sort_deck
        }
        return context.getString(resId)
    }
}
