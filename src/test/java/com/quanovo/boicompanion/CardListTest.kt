/*
 * Checks the card list on the home pager's second page. Alphabetical order ignores case, and each
 * fast-scroll section is the upper-case first letter. A deck filter applies and closes the filter
 * panel. Sorting by deck resets the filter to all cards and groups the sections by deck. Choosing
 * a filter afterwards resets the sort to alphabetical. Tapping a row opens CardActivity with that
 * card.
 */
package com.quanovo.boicompanion

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.database.FirebaseDatabase
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.ui.home.HomeActivity
import com.quanovo.boicompanion.ui.home.card.CardActivity
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView.SectionedAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CardListTest : AppTest() {
    private lateinit var home: HomeActivity
    /**
     * These are getters rather than values because home is assigned only inside the test.
     */
    private val list get() = home.view<RecyclerView>(R.id.cardlist)
    private val adapter get() = list.adapter!!

    /**
     * Rows are created and bound by hand, so every position is checked whether or not it is laid
     * out on screen.
     */
    private fun row(i: Int): View = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
    private fun titles() = (0 until adapter.itemCount).map { row(it).findViewById<TextView>(R.id.card_title).text.toString() }
    /**
     * distinct keeps the first occurrence of each name, so the result is the sections in list
     * order.
     */
    private fun sections() = (0 until adapter.itemCount).map { (adapter as SectionedAdapter).getSectionName(it) }.distinct()
    private fun tap(id: Int) = home.view<View>(id).performClick().also { idle() }
    private fun label(id: Int) = home.view<TextView>(id).text.toString()

    @Test
    fun sortFilterSectionsAndOpenACard() {
        // A lower-case title must sort among the others and give an upper-case section.
        FirebaseDatabase.getInstance().reference.child("release/release4/cards/loot/loot_glass_marble/title").setValue("glass marble")
        home = launch(HomeActivity::class.java, loadDatabase()).get()
        // Index 1 is HomeTab.CARD_LIST in the pager adapter's page order.
        home.view<ViewPager>(R.id.viewPager).currentItem = 1
        idle()
        assertEquals(listOf("Bitter Omen", "Copper Button", "Cracked Bell", "Ember Jar", "glass marble", "Hollow King",
            "Ink Storm", "Lucky Sock", "Moth Tonic", "Mud Crawler", "Oskar", "Oskar's Hook", "Paper Crown",
            "Soul of Ashes", "Soul of Tides", "The Lantern", "Tin Compass", "Wren", "Wren's Lamp"), titles())
        assertEquals(listOf("B", "C", "E", "G", "H", "I", "L", "M", "O", "P", "S", "T", "W"), sections())

        tap(R.id.btn_filters)
        assertEquals(View.VISIBLE, home.view<View>(R.id.controls).visibility)
        tap(R.id.filter_loot)
        assertEquals(View.GONE, home.view<View>(R.id.controls).visibility)
        assertEquals("Loot", label(R.id.filter_btn))
        assertEquals(listOf("Copper Button", "glass marble", "Moth Tonic", "Paper Crown", "The Lantern"), titles())

        tap(R.id.sort_deck)
        assertEquals("By deck" to "All cards", label(R.id.sort_btn) to label(R.id.filter_btn))
        assertEquals(listOf("Loot", "Monsters", "Treasures", "Characters", "Bonus souls", "Starting items"), sections())
        assertEquals(listOf("Copper Button", "glass marble", "Moth Tonic"), titles().take(3))

        tap(R.id.filter_monsters)
        assertEquals("Alphabetical" to "Monsters", label(R.id.sort_btn) to label(R.id.filter_btn))
        assertEquals(listOf("Bitter Omen", "Hollow King", "Ink Storm", "Mud Crawler"), titles())

        // Row 1 of the alphabetical monsters is Hollow King, and the started intent must carry its
        // id.
        row(1).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(CardActivity::class.java.name, started.component!!.className)
        assertEquals("monster_hollow_king", started.getParcelableExtra<Card>(CardActivity.getCardExtraKey())!!.id)
    }
}
