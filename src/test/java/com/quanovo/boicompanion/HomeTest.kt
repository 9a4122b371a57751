/*
 * Checks Home's four tab titles, that tapping the search field overlays SearchResultFragment in
 * the result holder, and how back presses unwind: first the search overlay, then page 2 back to
 * page 0, and only then finishing the activity.
 */
package com.quanovo.boicompanion

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quanovo.boicompanion.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ui.search.SearchResultFragment

class HomeTest : AppTest() {
    @Test
    fun tabsSearchAndBackOrder() {
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        val tabs = home.view<TabLayout>(R.id.tabs)
        assertEquals(listOf("Home", "Cards", "Rules", "Debug"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        home.view<View>(R.id.searchEditText).performClick()
        idle()
        val holder = home.view<View>(R.id.activity_home_result_holder)
        assertEquals(View.VISIBLE, holder.visibility)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.activity_home_result_holder) is SearchResultFragment)

        val pager = home.view<ViewPager>(R.id.viewPager)
        pager.currentItem = 2
        // With search open, back only removes the fragment and hides the holder, leaving the pager
        // on page 2.
        home.onBackPressed()
        idle()
        assertEquals(View.GONE, holder.visibility)
        assertNull(home.supportFragmentManager.findFragmentById(R.id.activity_home_result_holder))
        assertEquals(2, pager.currentItem)

        // From page 2 back returns to page 0 instead of finishing; a further back from page 0
        // finishes.
        home.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
