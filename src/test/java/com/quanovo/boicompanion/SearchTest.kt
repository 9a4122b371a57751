/*
 * Walks Home's search overlay: the placeholder for empty input, typo-tolerant matching, the
 * no-result message, whitespace handling, the clear button and the back arrow. rows binds every
 * adapter position with its own view type and reads either a card title or the row's own text.
 * Messages and results therefore compare the same way.
 */
package com.quanovo.boicompanion

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanovo.boicompanion.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SearchTest : AppTest() {
    @Test
    fun fuzzySearchMessagesClearAndBack() {
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        home.view<View>(R.id.searchEditText).performClick()
        idle()
        val list = home.view<RecyclerView>(R.id.search_result_list)
        val input = home.view<EditText>(R.id.search_input)
        val clear = home.view<View>(R.id.clear_search_text_button)
        // Card rows hold a card_title view; message rows are themselves the TextView.
        fun rows() = list.adapter!!.let { a ->
            (0 until a.itemCount).map { i ->
                val row = a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView
                (row.findViewById<TextView>(R.id.card_title) ?: row as TextView).text.toString()
            }
        }
        fun type(text: String) = input.setText(text).also { idle() }

        assertEquals(listOf(string(R.string.search_empty)), rows())
        // Two dropped letters still rank the intended card first.
        type("Coper Buton")
        assertEquals("Copper Button", rows().first())
        assertEquals(View.VISIBLE, clear.visibility)
        type("xqzvyk")
        assertEquals(listOf(string(R.string.search_no_result)), rows())
        // Whitespace-only input counts as empty, not as a failed search.
        type("   ")
        assertEquals(listOf(string(R.string.search_empty)), rows())

        type("Lantern")
        // Clearing empties the field, hides the button and brings back the placeholder.
        clear.performClick()
        idle()
        assertEquals("", input.text.toString())
        assertEquals(View.GONE, clear.visibility)
        assertEquals(listOf(string(R.string.search_empty)), rows())

        home.view<View>(R.id.back_arrow_button).performClick()
        idle()
        assertNull(home.supportFragmentManager.findFragmentById(R.id.activity_home_result_holder))
        assertEquals(View.GONE, home.view<View>(R.id.activity_home_result_holder).visibility)
    }
}
