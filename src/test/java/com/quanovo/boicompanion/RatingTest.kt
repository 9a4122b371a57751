/*
 * Tests when Home's main list puts the rating card first and what its buttons do.
 * RatingViewHolder.shouldBeDisplayed reads the APP_OPEN count and the RATING_LAST_DISPLAY time in
 * seconds from PrefsHolder. The card needs at least 5 opens and more than two days since the
 * stored time. sections maps each adapter position to a Section through its view type, so list
 * contents compare as enums.
 */
package com.quanovo.boicompanion

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import app.ui.MainAdapter
import app.ui.MainAdapter.Section
import app.ui.RatingViewHolder
import com.quanovo.boicompanion.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RatingTest : AppTest() {
    /**
     * Relies on each view type being the ordinal of a Section.
     */
    private fun sections(adapter: RecyclerView.Adapter<*>) = (0 until adapter.itemCount).map { Section.values()[adapter.getItemViewType(it)] }
    private fun sections(home: HomeActivity) = sections(home.view<RecyclerView>(R.id.fragment_main_recyclerview).adapter!!)
    private fun home() = launch(HomeActivity::class.java).get()
    /**
     * Seconds, the unit stored in RATING_LAST_DISPLAY.
     */
    private val now get() = System.currentTimeMillis() / 1000
    private val day = 24 * 3600L

    @Test
    fun ratingCardAfterFiveOpensDefersAndOpensTheStore() {
        PrefsHolder.put(PreferenceKey.APP_OPEN.key, 3)
        loadDatabase()
        // Starting from 3 opens the card is missing after one load and present after a second, so
        // the open count reaches 5 between them.
        assertFalse(Section.RATING in sections(home()))
        loadDatabase()
        var home = home()
        assertEquals(Section.RATING, sections(home).first())
        for (dismissal in 1..2) {
            // The never-again checkbox stays hidden for the first two displays and appears on the
            // third.
            assertEquals(View.GONE, home.view<View>(R.id.itemview_main_rating_never_again_checkbox).visibility)
            home.view<View>(R.id.itemview_main_rating_negative_button).performClick()
            idle()
            assertFalse(Section.RATING in sections(home))
            assertFalse(Section.RATING in sections(home()))
            // Dismissing stores the current time; moving it back two days and one second makes the
            // card eligible again, e.g. stored t becomes t - 172801.
            val dismissed = PrefsHolder.prefs.getLong(PreferenceKey.RATING_LAST_DISPLAY.key, 0)
            PrefsHolder.put(PreferenceKey.RATING_LAST_DISPLAY.key, dismissed - 2 * day - 1)
            home = home()
            assertEquals(Section.RATING, sections(home).first())
        }
        assertEquals(View.VISIBLE, home.view<View>(R.id.itemview_main_rating_never_again_checkbox).visibility)

        // Positive opens this app's store page and keeps the card off later launches.
        home.view<View>(R.id.itemview_main_rating_positive_button).performClick()
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.quanovo.boicompanion", store.dataString)
        assertFalse(Section.RATING in sections(home()))
    }

    @Test
    fun displayRuleAndSectionOrder() {
        PrefsHolder.put(PreferenceKey.APP_OPEN.key, 4)
        assertFalse(RatingViewHolder.shouldBeDisplayed())
        PrefsHolder.put(PreferenceKey.APP_OPEN.key, 5)
        assertTrue(RatingViewHolder.shouldBeDisplayed())
        // 60 seconds short of two days since the last display hides the card; 60 seconds past
        // shows it.
        PrefsHolder.put(PreferenceKey.RATING_LAST_DISPLAY.key, now - 2 * day + 60)
        assertFalse(RatingViewHolder.shouldBeDisplayed())
        PrefsHolder.put(PreferenceKey.RATING_LAST_DISPLAY.key, now - 2 * day - 60)
        assertTrue(RatingViewHolder.shouldBeDisplayed())

        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        assertEquals(listOf(Section.RATING, Section.DONATION_MACHINE, Section.THEME, Section.SETTINGS, Section.ABOUT), sections(home))
        // Passing true to MainAdapter moves DONATION_MACHINE from second place to just before
        // ABOUT.
        assertEquals(listOf(Section.RATING, Section.THEME, Section.SETTINGS, Section.DONATION_MACHINE, Section.ABOUT), sections(MainAdapter(home, true)))
    }
}
