/*
 * Feeds the main screen's RecyclerView with a small set of sections, each its own row type backed
 * by a dedicated view holder. The section list is built once in init, with the rating row added
 * only when RatingViewHolder allows it, and is then ordered by each section's sortKey.
 * getItemViewType hands out the enum ordinal, which onCreateViewHolder and onBindViewHolder turn
 * back into the section to pick the layout and holder. The rating holder gets a callback that
 * removes its own row once the user answers.
 */
package app.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanovo.boicompanion.R

class MainAdapter(private val activity: Activity, val isPurchased: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var sections: MutableList<Section> = arrayListOf()

    init {
        // WHATS_NEW is not added here, so in this adapter its row never appears.
        sections.addAll(listOf(Section.DONATION_MACHINE, Section.THEME, Section.SETTINGS, Section.ABOUT))
        if (RatingViewHolder.shouldBeDisplayed()) {
            sections.add(Section.RATING)
        }

        sortSections()
    }

    private fun sortSections() {
        if (sections.count() > 1) {
            // Worked example: without a purchase the keys are RATING 1, DONATION_MACHINE 2, THEME
            // 3, SETTINGS 4, ABOUT 100; with isPurchased the donation key becomes 99, moving it
            // after SETTINGS but still before ABOUT.
            sections.sortBy { it.sortKey(isPurchased) }
        }
    }

    private fun removeRating() {
        // Finds the first RATING index, tells the RecyclerView that position is removed and drops
        // it from the list; the break matters because changing an ArrayList while a for loop
        // iterates it throws ConcurrentModificationException on the next step.
        var i = 0

        for (item in sections) {
            if (item == Section.RATING) {
                notifyItemRemoved(i)
                sections.removeAt(i)
                break
            }
            i += 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // the view type is the section's ordinal
        val section = Section.values()[holder.itemViewType]

        // THEME and WHATS_NEW share ThemeItemHolder; each cast holds only while onCreateViewHolder
        // pairs the section with that same holder class.
        when (section) {
            Section.THEME,
            Section.WHATS_NEW -> (holder as ThemeItemHolder).bind(activity)
            Section.DONATION_MACHINE -> (holder as DonationViewHolder).bind(activity)
            Section.RATING -> (holder as RatingViewHolder).bind { removeRating() }
            Section.SETTINGS -> (holder as SettingsItemHolder).bind(activity)
            Section.ABOUT -> (holder as AboutViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = Section.values()[viewType]

        return when (section) {
            Section.THEME -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemview_main_theme, parent, false)
                ThemeItemHolder(view)
            }
            Section.DONATION_MACHINE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemview_main_donation, parent, false)
                DonationViewHolder(view)
            }
            Section.RATING -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemview_main_rating, parent, false)
                RatingViewHolder(view)
            }
            Section.WHATS_NEW -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemview_main_news, parent, false)
                ThemeItemHolder(view)
            }
            Section.SETTINGS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemview_main_settings, parent, false)
                SettingsItemHolder(view)
            }
            Section.ABOUT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.itemview_main_about, parent, false)
                AboutViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return sections.count()
    }

    /**
     * Both create and bind decode this through Section.values(), so reordering the enum changes
     * view type numbers but keeps them consistent.
     */
    override fun getItemViewType(position: Int) = sections[position].ordinal

    enum class Section {
        DONATION_MACHINE,
        THEME,
        RATING,
        WHATS_NEW,
        SETTINGS,
        ABOUT;

        /**
         * Lower keys sort first; only DONATION_MACHINE depends on whether the user has purchased.
         */
        fun sortKey(isPurchased: Boolean) = when(this) {
            DONATION_MACHINE -> if (isPurchased) 99 else 2
            THEME -> 3
            RATING -> 1
            SETTINGS -> 4
            ABOUT -> 100
            WHATS_NEW -> 0
        }
    }
}
