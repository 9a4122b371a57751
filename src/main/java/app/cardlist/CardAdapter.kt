/*
 * Feeds a fast-scroll RecyclerView with cards. It keeps the full list untouched and derives a
 * visible list by filtering that list and then sorting it. Filtering always restarts from the full
 * list and then reapplies the current sort, so filters never stack, while sorting only reorders
 * what is currently visible. Each row is bound by a CardViewHolder, and section names follow the
 * current sort.
 */
package app.cardlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.filterCards
import app.util.sortByDeckThenTitle
import app.util.sortByTitleThenDeck
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.Card

internal class CardAdapter(
    private val context: Context,
    cardList: List<Card>,
    private var sortType: SortType = SortType.ALPHABET,
    private var filterType: FilterType = FilterType.ALL
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {
    /**
     * Full list as given; applyFilter always filters from this list, never from the visible one.
     */
    private val cards = cardList
    private var visibleCards = cardList
    private val cardTitles = mutableListOf<String>()

    init {
        for (card in cardList) {
            cardTitles.add(card.title)
        }
        // Sorts once at construction with notifyChanged left false, since the adapter is not yet
        // set on any list.
        applySort(sortType)
    }

    /**
     * Returns the upper-cased first letter of the card title, or the deck name when sorted by deck.
     */
    override fun getSectionName(position: Int): String {
        // Section labels follow the sort in force, so the fast-scroll bubble shows a letter under
        // ALPHABET and the deck name under DECK.
        return if (sortType == SortType.ALPHABET) {
            visibleCards[position].title.substring(0, 1).toUpperCase()
        } else {
            visibleCards[position].deck.getName(context)
        }
    }

    override fun getItemCount(): Int {
        return visibleCards.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as CardViewHolder
        viewHolder.bind(visibleCards[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.itemview_card, parent, false))
    }

    fun applyFilter(filterType: FilterType, notifyChanged: Boolean) {
        this.filterType = filterType
        visibleCards = cards.filterCards(filterType)
        // Passes notifyChanged on to applySort, which does the one refresh after both filtering
        // and sorting.
        applySort(sortType, notifyChanged)
    }

    fun applySort(sortType: SortType, notifyChanged: Boolean = false) {
        this.sortType = sortType
        visibleCards = when (sortType) {
            SortType.ALPHABET -> visibleCards.sortByTitleThenDeck()
            SortType.DECK -> visibleCards.sortByDeckThenTitle()
        }
        if (notifyChanged) notifyDataSetChanged()
    }
}
