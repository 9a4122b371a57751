/*
 * Opens MarkdownActivity without extras and checks that the rules text is rendered, with heading
 * markers removed, and that the loading view is hidden while the scroll view is shown once content
 * has arrived.
 */
package com.quanovo.boicompanion

import android.view.View
import android.widget.TextView
import com.quanovo.boicompanion.ui.markdown.MarkdownActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MarkdownTest : AppTest() {
    @Test
    fun rendersTheRulesFromTheServer() {
        val screen = launch(MarkdownActivity::class.java).get()
        val text = screen.view<TextView>(R.id.markdown_activity_text).text.toString()
        assertTrue(text.startsWith("Quick rules"))
        assertTrue(text.contains("The first player with 4 souls wins."))
        // No "#" left means headings were rendered instead of shown as raw markdown.
        assertFalse(text.contains("#"))
        assertEquals(View.GONE, screen.view<View>(R.id.markdown_activity_loading).visibility)
        assertEquals(View.VISIBLE, screen.view<View>(R.id.markdown_activity_scroll).visibility)
    }
}
