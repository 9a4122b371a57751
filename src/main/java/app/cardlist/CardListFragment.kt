/*
 * Shows the card list screen: a RecyclerView of cards plus a collapsible panel of sort and filter
 * buttons over a dimmed overlay. onViewCreated sets up the list, subscribes to the card repository
 * and sets the controls to ALL and ALPHABET. The adapter is created only when the database arrives
 * in onCardDatabaseLoaded; until then, sort and filter changes update the buttons but not the
 * list. setSort and setFilter keep two rules between them: a deck sort forces the ALL filter, and
 * any other filter forces the alphabetic sort. The subscription is disposed in onStop.
 */
package app.cardlist

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.carddata.BaseActivity
import app.carddata.BaseFragment
import app.carddata.CardRepository
import io.reactivex.disposables.Disposable
import app.util.sortByTitleThenDeck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.CardDatabase
import kotlinx.android.synthetic.main.fragment_cardlist.*
import timber.log.Timber

class CardListFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = layoutInflater.inflate(R.layout.fragment_cardlist, null)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var subscription: Disposable? = null

    override fun onStop() {
        super.onStop()
        subscription?.dispose()
    }

    /**
     * Null until the first database emission; every adapter call here goes through a safe call, so
     * the controls can change before loading.
     */
    private var adapter: CardAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on API 23 and below are the sort and filter icons loaded, wrapped and tinted here
        // with the theme's contrast colour; newer versions skip this block.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            val color = (activity as BaseActivity).currentTheme().primaryContrastColor
            val sortIcon = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_white_24dp)!!)
            DrawableCompat.setTint(sortIcon, color)
            sort_btn.setCompoundDrawablesWithIntrinsicBounds(sortIcon, null, null, null)
            val filterIcon = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.ic_filter_list_black_24dp)!!)
            DrawableCompat.setTint(filterIcon, color)
            filter_btn.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, null, null)
        }
        cardlist.layoutManager = LinearLayoutManager(context)
        // On error the failure is only logged, and onCardDatabaseLoaded is not called for it.
        subscription = CardRepository.observeFilteredCardbase()?.subscribe(::onCardDatabaseLoaded, { throwable: Throwable ->
            Timber.d(throwable, "getCardDatabase Error: %s", throwable.message)
        })
        initControls(FilterType.ALL, SortType.ALPHABET)
    }

    /**
     * Both start null, so the first setSort or setFilter has no earlier button to show again and
     * never returns early.
     */
    private var sortType: SortType? = null
    private var filterType: FilterType? = null

    private fun initControls(
            filter: FilterType,
            sort: SortType
    ) {
        // Sets the initial state before the listeners are attached; each call also closes the
        // panel, so it starts hidden.
        setSort(sort)
        sort_alphabet.setOnClickListener { setSort(SortType.ALPHABET) }
        sort_deck.setOnClickListener { setSort(SortType.DECK) }

        setFilter(filter)
        filter_all.setOnClickListener { setFilter(FilterType.ALL) }
        filter_character.setOnClickListener { setFilter(FilterType.CHARACTER) }
        filter_bonus_souls.setOnClickListener { setFilter(FilterType.BONUS_SOUL) }
        filter_loot.setOnClickListener { setFilter(FilterType.LOOT) }
        filter_monsters.setOnClickListener { setFilter(FilterType.MONSTER) }
        filter_starting_items.setOnClickListener { setFilter(FilterType.STARTING_ITEM) }
        filter_treasure.setOnClickListener { setFilter(FilterType.TREASURE) }
    }

    /**
     * Switches the active filter type, showing the previous filter's button and hiding the new one.
     */
    private fun setFilter(filter: FilterType) {
        // Logged before the early return, so repeated taps on the current filter are recorded too.
        FirebaseCrashlytics.getInstance().log("CardListFragment - Filter - ${filter.ordinal}")
        if (filter == filterType) return
        // The button of the filter being left is shown again, and the chosen filter's button is
        // hidden below, so the panel offers only the other choices.
        when (filterType) {
            FilterType.ALL -> filter_all.visibility = View.VISIBLE
            FilterType.LOOT -> filter_loot.visibility = View.VISIBLE
            FilterType.MONSTER -> filter_monsters.visibility = View.VISIBLE
            FilterType.TREASURE -> filter_treasure.visibility = View.VISIBLE
            FilterType.CHARACTER -> filter_character.visibility = View.VISIBLE
            FilterType.BONUS_SOUL -> filter_bonus_souls.visibility = View.VISIBLE
            FilterType.STARTING_ITEM -> filter_starting_items.visibility = View.VISIBLE
            null -> {}
        }
        // Assigned before setSort can run, so any re-entry sees the new filter and the mutual
        // calls stop.
        filterType = filter
        when (filter) {
            FilterType.ALL -> filter_all.visibility = View.GONE
            FilterType.LOOT -> filter_loot.visibility = View.GONE
            FilterType.MONSTER -> filter_monsters.visibility = View.GONE
            FilterType.TREASURE -> filter_treasure.visibility = View.GONE
            FilterType.CHARACTER -> filter_character.visibility = View.GONE
            FilterType.BONUS_SOUL -> filter_bonus_souls.visibility = View.GONE
            FilterType.STARTING_ITEM -> filter_starting_items.visibility = View.GONE
        }
        // Example: with the DECK sort active, choosing LOOT sets filterType to LOOT.
        // setSort(ALPHABET) then swaps the sort buttons, resorts the adapter and closes the panel.
        // Back here, the label is updated and applyFilter refilters from the full list in
        // alphabetical order.
        if (filterType != FilterType.ALL) setSort(SortType.ALPHABET)
        filter_btn.text = filter.getLabel(requireContext())
        adapter?.applyFilter(filter, true)
        closeToolbar()
    }

    /**
     * Switches the active sort type, showing the previous sort's button and hiding the new one.
     */
    private fun setSort(sort: SortType) {
        FirebaseCrashlytics.getInstance().log("CardListFragment - Sort - ${sort.ordinal}")
        if (sort == sortType) return
        when (sortType) {
            SortType.ALPHABET -> sort_alphabet.visibility = View.VISIBLE
            SortType.DECK -> sort_deck.visibility = View.VISIBLE
            null -> {}
        }
        // Assigned before the cross-call. setFilter(ALL) never calls back here, because ALL does
        // not force a sort.
        sortType = sort
        when (sort) {
            SortType.ALPHABET -> sort_alphabet.visibility = View.GONE
            SortType.DECK -> sort_deck.visibility = View.GONE
        }
        if (sortType == SortType.DECK) setFilter(FilterType.ALL)
        sort_btn.text = sort.getLabel(requireContext())
        adapter?.applySort(sort, true)
        closeToolbar()
    }

    private fun closeToolbar() {
        FirebaseCrashlytics.getInstance().log("CardListFragment - toolbar - close")
        controls.visibility = View.GONE
        dimBackground.visibility = View.GONE
    }

    private fun openToolbar() {
        FirebaseCrashlytics.getInstance().log("CardListFragment - toolbar - open")
        controls.visibility = View.VISIBLE
        dimBackground.visibility = View.VISIBLE
    }

    /**
     * Creates the adapter once the card database arrives and wires the toolbar buttons.
     */
    fun onCardDatabaseLoaded(cardDatabase: CardDatabase) {
        cardDatabase.getCardList().sortByTitleThenDeck()
        // The new adapter starts with its own ALPHABET sort and ALL filter and sorts the list in
        // its constructor.
        adapter = CardAdapter(requireContext(), cardDatabase.getCardList())
        cardlist.setAdapter(adapter)
        // The panel toggle is wired only after the data has loaded, so the controls cannot be
        // opened before an adapter exists.
        btn_filters.setOnClickListener {
            if (controls.visibility == View.GONE) openToolbar()
            else closeToolbar()
        }
        dimBackground.setOnClickListener { closeToolbar() }
    }

    companion object {
        fun newInstance(): CardListFragment {
            return CardListFragment()
        }
    }

}
