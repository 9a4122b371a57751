/*
 * Fuzzy-filters a card list by title and shows the matches in a RecyclerView. Titles are copied
 * once in init, in card order, so a match's index into titles is also its index into cards. filter
 * scores the query against those titles and replaces filteredCards. With no matches the list shows
 * a single placeholder row: the empty-state view when the query is null or blank, otherwise the
 * no-result view.
 */
package ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.Card
import app.cardlist.CardViewHolder
import me.xdrop.fuzzywuzzy.FuzzySearch
import java.util.ArrayList

open class SearchResultAdapter(cardList: List<Card>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val cards: List<Card> = cardList

    private var filteredCards: List<Card> = ArrayList()

    private val titles = ArrayList<String>()

    private var query: String? = null

    init {
        cardList.forEach { titles.add(it.title) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.CARD.ordinal -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.itemview_card, parent, false)
                CardViewHolder(view)
            }
            ItemType.NO_RESULT.ordinal -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.search_no_result, parent, false)
                SearchMessageViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.search_empty, parent, false)
                SearchMessageViewHolder(view)
            }
        }
    }

    /**
     * Every position gets the same type, because either all rows are cards or the only row is a
     * placeholder.
     */
    override fun getItemViewType(position: Int) = (when {
        filteredCards.isNotEmpty() -> {
            ItemType.CARD
        }
        query.isNullOrBlank() -> {
            ItemType.EMPTY
        }
        else -> {
            ItemType.NO_RESULT
        }
    }).ordinal

    /**
     * Returns 1 when nothing matched, so the placeholder row chosen in getItemViewType is still
     * laid out.
     */
    override fun getItemCount(): Int {
        return if (filteredCards.size > 0) {
            filteredCards.size
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows have no data to bind.
        if (holder.itemViewType == ItemType.CARD.ordinal) {
            (holder as CardViewHolder).bind(filteredCards[position])
        }
    }

    fun filter(query: String) {
        this.query = query

        val cardsToAdd = ArrayList<Card>()

        // Results come sorted by score and drop titles below the cutoff of 70; because titles and
        // cards share order, it.index selects the matching card.
        FuzzySearch.extractSorted(query, titles, 70).forEach {
            cardsToAdd.add(cards[it.index])
        }

        filteredCards = cardsToAdd

        // A full refresh is used because both the row count and the row types can change at once.
        notifyDataSetChanged()
    }

    enum class ItemType {
        CARD, EMPTY, NO_RESULT
    }
}
