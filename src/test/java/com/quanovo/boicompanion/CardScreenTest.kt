/*
 * Checks CardActivity against seed cards: the detail fields and which groups show for each card
 * type, and effect text whose icon glyphs use the icomoon font. It also checks the menu's extra
 * info dialog, the comments screen and the English switch under a translated language, and the
 * rules for the comment badge. Comment counts come from the Firebase database, so
 * statsAndBadgeRules writes its counts before the data loads.
 */
package com.quanovo.boicompanion

import android.text.Spanned
import android.text.TextPaint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import app.carddata.TypefaceSpan
import com.google.firebase.database.FirebaseDatabase
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.ui.comments.CommentsActivity
import com.quanovo.boicompanion.ui.home.card.CardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class CardScreenTest : AppTest() {
    /**
     * Each call launches a fresh screen for the card with that id in the loaded database.
     */
    private fun open(id: String) = launch(CardActivity::class.java, CardActivity.createIntent(app, card(id))).get()
    // The count arrives before the menu (and its badge) exists, so it shows once the screen resumes again.
    private fun badge(id: String) = launch(CardActivity::class.java, CardActivity.createIntent(app, card(id)))
        .pause().resume().get().also { idle() }.view<TextView>(R.id.comment_size)
    private fun CardActivity.text(id: Int) = view<TextView>(id).text.toString()
    private fun CardActivity.shown(id: Int) = view<View>(id).visibility == View.VISIBLE
    /**
     * Maps each effect row in the wrapper to its text view, in display order.
     */
    private fun CardActivity.effects() = view<LinearLayout>(R.id.cardEffectsWrapper).let { w ->
        (0 until w.childCount).map { w.getChildAt(it).findViewById<TextView>(R.id.card_effect_text) }
    }

    @Test
    fun cardShowsItsDetails() {
        loadDatabase()
        assertEquals("3", badge("treasure_tin_compass").text.toString())
        val compass = open("treasure_tin_compass")
        // The ids are read in order: title, subtitle, deck, box and base quantity.
        assertEquals(listOf("Tin Compass", "Passive", "Treasures deck", "Base game", "x1"),
            listOf(R.id.cardTitle, R.id.cardSubtitle, R.id.cardExpansion, R.id.cardBox, R.id.activity_card_quantity_base).map { compass.text(it) })
        // A treasure with no soul, pack stats or eternal mark shows none of those groups.
        assertFalse(compass.shown(R.id.soul) || compass.shown(R.id.packStatsGroup) || compass.shown(R.id.card_eternal))
        val effect = compass.effects().single()
        assertEquals("You may look at the top card of the monster deck at any time.", effect.text.toString())
        assertEquals(app.resources.getDimension(R.dimen.card_activity_effect_text_small), effect.textSize)

        // Tap icon first, then the [dc] glyph; both drawn with the icon font.
        val bell = open("treasure_cracked_bell").effects().single().text as Spanned
        assertEquals("\ue903  Reroll a die \ue900.", bell.toString())
        val icons = ResourcesCompat.getFont(app, R.font.icomoon)
        // Each span's typeface is checked inside the map. The sorted span starts must then be 0
        // and 16, the places of the two glyphs in the text.
        assertEquals(listOf(0, 16), bell.getSpans(0, bell.length, TypefaceSpan::class.java).map { span ->
            assertEquals(icons, TextPaint().also { span.updateDrawState(it) }.typeface)
            bell.getSpanStart(span)
        }.sorted())

        val crawler = open("monster_mud_crawler")
        // Monster stats are read as health, dice, damage, then the reward text and the subtitle.
        assertEquals(listOf("2", "3+", "1", "Gain 3 cents.", "Monster"),
            listOf(R.id.stats_health, R.id.stats_dice, R.id.stats_damage, R.id.steam_staff_reward, R.id.cardSubtitle).map { crawler.text(it) })
        assertTrue(crawler.shown(R.id.steamRewardGroup) && !crawler.shown(R.id.activity_card_effect_translation_alert))

        val wren = open("character_wren")
        // A character shows the pack stats group but neither the dice stat nor its icon.
        assertTrue(wren.shown(R.id.packStatsGroup) && !wren.shown(R.id.stats_dice) && !wren.shown(R.id.stats_dice_icon))
        assertEquals("2" to "1", wren.text(R.id.stats_health) to wren.text(R.id.stats_damage))
        assertTrue(open("starting_wren_lamp").shown(R.id.card_eternal))
        assertEquals("x2", open("loot_moth_tonic").text(R.id.activity_card_quantity_gold))
    }

    @Test
    fun menuOpensExtraInfoEnglishAndComments() {
        loadDatabase()
        val king = open("monster_hollow_king")
        val menu = king.view<Toolbar>(R.id.cardToolbar).menu
        // Extra info is offered for this card, while the English action stays hidden under the
        // default language.
        assertTrue(menu.findItem(R.id.action_extra).isVisible)
        assertFalse(menu.findItem(R.id.action_english).isVisible)
        shadowOf(king).clickMenuItem(R.id.action_extra)
        idle()
        assertEquals(card("monster_hollow_king").extraInfo, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text).text.toString())

        shadowOf(king).clickMenuItem(R.id.action_comments)
        val comments = shadowOf(king).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, comments.component!!.className)
        assertEquals("monster_hollow_king", comments.getParcelableExtra<Card>(CommentsActivity.cardExtraKey)!!.id)

        // With the language preference set to "de", the English action appears in the menu.
        PrefsHolder.put(PreferenceKey.LANGUAGE_SELECTED.key, "de")
        val german = open("loot_copper_button")
        assertTrue(german.view<Toolbar>(R.id.cardToolbar).menu.findItem(R.id.action_english).isVisible)
        shadowOf(german).clickMenuItem(R.id.action_english)
        // The English action finishes this screen and starts a new one with forceEnglish set.
        assertTrue(german.isFinishing)
        val english = launch(CardActivity::class.java, shadowOf(german).nextStartedActivity).get()
        assertTrue(english.forceEnglish)
        // The forced-English screen shows the English effect and hides the English action again.
        assertEquals("Gain 2 cents.", english.effects().single().text.toString())
        assertFalse(english.view<Toolbar>(R.id.cardToolbar).menu.findItem(R.id.action_english).isVisible)
    }

    @Test
    fun statsAndBadgeRules() {
        val counts = FirebaseDatabase.getInstance().reference.child("comments")
        // Counts of 9 and 10 show as "9" and "9+", so the badge caps its number at 9.
        counts.updateChildren(mapOf("loot_copper_button/comment_count" to 9, "loot_moth_tonic/comment_count" to 10))
        loadDatabase()
        assertEquals("9", badge("loot_copper_button").text.toString())
        assertEquals("9+", badge("loot_moth_tonic").text.toString())
        // Ink Storm is given no count here, and its badge is gone.
        assertEquals(View.GONE, badge("monster_ink_storm").visibility)
        // Ink Storm's damage stat shows X in place of a number.
        assertEquals("X", open("monster_ink_storm").text(R.id.stats_damage))
    }
}
