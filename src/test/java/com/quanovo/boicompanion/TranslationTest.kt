/*
 * Checks how German card texts are chosen among OneSky translations, bot translations and the
 * English originals. german() saves the language preference, which the repository reads on its
 * next calls. Each card check opens a new CardActivity and reads the first effect, the translation
 * alert, the monster reward and the extra info dialog. The repository calls return Observables
 * that are read with blockingFirst: translated effects, or a text paired with a flag. The last
 * tests check progress, a rounded percentage of OneSky texts over the database's effect count with
 * a cap of 100, and that the device locale is kept when no language is saved.
 */
package com.quanovo.boicompanion

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.carddata.CardRepository
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import com.google.firebase.database.FirebaseDatabase
import com.quanovo.boicompanion.objects.MonsterCard
import com.quanovo.boicompanion.ui.home.card.CardActivity
import com.quanovo.boicompanion.ui.markdown.MarkdownActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class TranslationTest : AppTest() {
    private fun german() = PrefsHolder.put(PreferenceKey.LANGUAGE_SELECTED.key, "de")
    /**
     * Each call launches a separate CardActivity, so one test holds several card screens at once.
     */
    private fun open(id: String) = launch(CardActivity::class.java, CardActivity.createIntent(app, card(id))).get()
    /**
     * Reads only the first effect row, so cards with several effects are checked through that row
     * alone.
     */
    private fun CardActivity.effect() = view<LinearLayout>(R.id.cardEffectsWrapper).getChildAt(0).findViewById<TextView>(R.id.card_effect_text).text.toString()
    private fun CardActivity.alert() = view<View>(R.id.activity_card_effect_translation_alert).visibility == View.VISIBLE
    private fun extraInfo(card: CardActivity): AlertDialog {
        // Clicking the menu item shows the dialog; idling lets it appear before getLatestDialog is
        // read.
        shadowOf(card).clickMenuItem(R.id.action_extra)
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
    /**
     * The !! makes a missing view fail the test at once.
     */
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!

    @Test
    fun germanCardTakesOneskyThenBotElseEnglish() {
        loadDatabase()
        german()
        val button = open("loot_copper_button")
        // Pairing the text with the alert state checks both in one assertion, and a failure shows
        // both values.
        assertEquals("Erhalte 2 Cent." to false, button.effect() to button.alert())
        val tonic = open("loot_moth_tonic")
        assertEquals("Heile 2 \ue901 bei einem Spieler deiner Wahl." to true, tonic.effect() to tonic.alert())
        val sock = open("treasure_lucky_sock")
        assertEquals("Destroy this: prevent all damage to you this turn." to false, sock.effect() to sock.alert())

        val crawler = open("monster_mud_crawler")
        assertEquals("Cannot be attacked while another monster is in play." to true, crawler.effect() to crawler.alert())
        // The monster's reward is translated apart from its effect: it is German here while the
        // effect stays English.
        assertEquals("Erhalte 3 Cent.", crawler.view<TextView>(R.id.steam_staff_reward).text.toString())
        val king = open("monster_hollow_king")
        assertEquals("Draw 2 loot cards.", king.view<TextView>(R.id.steam_staff_reward).text.toString())
        assertFalse(king.alert())
        // For this card the alert is hidden on the card screen but shown inside the extra info
        // dialog.
        assertEquals(View.VISIBLE, extraInfo(king).text(R.id.dialog_extra_info_translation_alert).visibility)

        val crown = extraInfo(open("loot_paper_crown"))
        assertEquals("Zählt als Schmuckstück, solange du es hältst.", crown.text(R.id.text).text.toString())
        assertEquals(View.GONE, crown.text(R.id.dialog_extra_info_translation_alert).visibility)
        // The positive button opens a new dialog with the English text, and that dialog has no
        // positive button of its own.
        crown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val english = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Counts as a trinket while you hold it.", english.text(R.id.text).text.toString())
        assertEquals(View.GONE, english.getButton(DialogInterface.BUTTON_POSITIVE).visibility)
    }

    @Test
    fun fallbackOrderAndBotFlag() {
        val de = FirebaseDatabase.getInstance().reference.child("release/release4/translations")
        // A blank OneSky entry counts as missing; the bot text then wins.
        de.updateChildren(mapOf("onesky/de/939867346" to " ", "bot/de/" + "Return it to the bottom of the deck if no one attacks it this turn.".hashCode() to "Bot-Info"))
        loadDatabase()
        val lantern = card("loot_lantern_card").effects!!
        // Before german() the language is English, so translateEffects emits the very same list
        // instance.
        assertSame(lantern, CardRepository.translateEffects(lantern, false).blockingFirst())
        german()
        val king = card("monster_hollow_king") as MonsterCard
        assertEquals("Bot-Info" to false, CardRepository.translateCard(king, false).blockingFirst())
        assertEquals("Erhalte 3 Cent." to true, CardRepository.translateMonsterReward(card("monster_mud_crawler") as MonsterCard, false).blockingFirst())
        assertEquals("Draw 2 loot cards." to true, CardRepository.translateMonsterReward(king, false).blockingFirst())

        // single() fails the test unless the card has exactly one effect.
        val button = CardRepository.translateEffects(card("loot_copper_button").effects!!, false).blockingFirst().single()
        assertEquals("Bekomme 2 Cent." to true, button.text to button.translatedByBot)
        // OneSky text with an untranslated second text is flagged, and the card keeps its English.
        val both = CardRepository.translateEffects(lantern, false).blockingFirst().single()
        assertEquals(listOf("Sieh dir die obersten 3 Karten eines Stapels an und lege sie in beliebiger Reihenfolge zurück.", "Draw 1 loot card."), listOf(both.text, both.text2))
        assertTrue(both.translatedByBot)
        assertEquals("Draw 1 loot card.", lantern.single().text2)
    }

    @Test
    fun translationProgressRoundsAndCaps() {
        loadDatabase()
        // 9 OneSky texts of 22 effects.
        assertEquals(41, CardRepository.getTranslationProgress("de"))
        assertEquals(0, CardRepository.getTranslationProgress("fr"))
        val database = CardRepository.getDatabase()!!
        // With effectsSize 5, the same 9 texts give 180 percent, which is capped at 100.
        CardRepository.setDatabase(database.copy(effectsSize = 5))
        assertEquals(100, CardRepository.getTranslationProgress("de"))
        // Zero texts over zero effects must give 0 instead of a division error.
        CardRepository.setDatabase(database.copy(effectsSize = 0))
        assertEquals(0, CardRepository.getTranslationProgress("fr"))
    }

    /**
     * The de qualifier sets the device locale, and with no saved language the rules screen must
     * keep it.
     */
    @Test
    @Config(qualifiers = "de")
    fun noSavedLanguageKeepsTheDeviceLanguage() {
        val rules = launch(MarkdownActivity::class.java).get()
        assertEquals("de", rules.resources.configuration.locales[0].language)
    }
}
