/*
 * Covers the language dialog, hiding card boxes and the offline download from Home's settings
 * card, plus the filtered card database those box switches feed. Choosing a language or hiding a
 * box recreates Home, so the test takes a fresh activity from the controller after each change.
 * The download step checks that the database text, a zip and card images land in the files
 * directory and that the repository switches to offline mode.
 */
package com.quanovo.boicompanion

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.carddata.CardRepository
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import app.ui.SettingsItemHolder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.quanovo.boicompanion.objects.Box
import com.quanovo.boicompanion.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A tall screen lets the main list lay out down to the settings row, which is looked up among
 * attached children below.
 */
@Config(qualifiers = "h2000dp")
class SettingsTest : AppTest() {
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun ok() = dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick().also { idle() }

    @Test
    fun languagePacksAndOfflineDownload() {
        val home = launch(HomeActivity::class.java, loadDatabase())
        var screen = home.get()
        screen.view<TextView>(R.id.settingsLanguageButton).performClick()
        // Position 1 in the language list, once confirmed, selects "de" and leads to a second
        // dialog showing translation coverage.
        dialog().listView.performItemClick(null, 1, 1)
        // Confirming opens the coverage dialog; 9 of 22 is 40.9 percent, shown rounded as "41".
        ok()
        // 9 German onesky texts of 22 effects
        assertEquals(string(R.string.language_dialog_percentage_text, "41"), dialog().findViewById<TextView>(R.id.languageDialogPercentageText)!!.text)
        // Ticking only-effects before confirming saves LANGUAGE_ONLY_EFFECTS_SELECTED together
        // with the language.
        dialog().findViewById<TextView>(R.id.languageDialogOnlyEffectsCheckbox)!!.performClick()
        ok()
        assertEquals("de", CardRepository.getLanguage())
        assertTrue(PrefsHolder.prefs.getBoolean(PreferenceKey.LANGUAGE_ONLY_EFFECTS_SELECTED.key, false))
        assertNotSame(screen, home.get())

        screen = home.get()
        val chips = screen.view<ChipGroup>(R.id.settingsPackChipGroup)
        // Binds the settings row to the current screen before its chips are counted and clicked.
        val main = screen.view<RecyclerView>(R.id.fragment_main_recyclerview)
        (0 until main.childCount).map { main.getChildViewHolder(main.getChildAt(it)) }.filterIsInstance<SettingsItemHolder>().single().bind(screen)
        // One chip per Box value.
        assertEquals(Box.values().size, chips.childCount)
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == string(R.string.box_gold) }.performClick()
        idle()
        assertTrue(PrefsHolder.prefs.getBoolean(PreferenceKey.HIDE_GOLD_BOX.key, false))
        assertNotSame(screen, home.get())
        // With the gold box hidden, 15 cards remain and none of them is gold.
        val shown = CardRepository.observeFilteredCardbase().blockingFirst().getCardList()
        assertEquals(15, shown.size)
        assertTrue(shown.none { it.box == Box.GOLD })

        val download = home.get().view<ImageButton>(R.id.settingsDownloadButton)
        download.performClick()
        idle()
        val files = CardRepository.getFilesDirectory()
        // The download writes the database text and a zip into the files directory; card images
        // are then served from cards/<id>.webp there, and the button turns into a check mark and
        // stops taking clicks.
        assertTrue(File(files, "cards_database.txt").readText().contains("Copper Button"))
        assertTrue(File(files, "exported.zip").exists())
        assertTrue(CardRepository.isOfflineMode())
        assertEquals(File(files, "cards/loot_copper_button.webp"), CardRepository.getCardImage("loot_copper_button"))
        assertEquals(R.drawable.ic_check_circle_black_24dp, shadowOf(download.drawable).createdFromResId)
        assertFalse(download.isClickable)
    }

    @Test
    fun filteredCardbaseDropsEveryHiddenBox() {
        loadDatabase()
        val database = CardRepository.getDatabase()!!
        // With no box hidden the same instance comes back, not a filtered copy.
        assertSame(database, database.getFilteredCardbase())
        val hidden = mutableListOf<Box>()
        for (box in Box.values()) {
            // Boxes are hidden cumulatively, so each step removes one more box's cards from the
            // filtered list.
            PrefsHolder.put(box.preferenceKey.key, true)
            hidden += box
            assertEquals(database.getCardList().filter { it.box !in hidden }, database.getFilteredCardbase().getCardList())
        }
    }
}
