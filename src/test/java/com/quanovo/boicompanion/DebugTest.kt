/*
 * Exercises the Debug tab of Home, whose buttons show card counts, open card browsers, crash the
 * app, wipe the cached database and write translation and effect exports into the test database.
 * debugTab loads the database and switches the pager to that tab before any button is touched.
 * serverValue reads a path back with a single-value listener and idles so the callback has run
 * before it returns. Together they let each test press a button and then check what it wrote.
 */
package com.quanovo.boicompanion

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.carddata.CardRepository
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.ui.home.HomeActivity
import com.quanovo.boicompanion.ui.home.card.CardActivityTest
import com.quanovo.boicompanion.ui.splashscreen.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class DebugTest : AppTest() {
    private fun debugTab(): HomeActivity {
        // loadDatabase returns the intent Home is launched with; index 3 is the Debug tab in the
        // tab order HomeTest checks.
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        home.view<ViewPager>(R.id.viewPager).currentItem = 3
        idle()
        return home
    }

    private fun serverValue(path: String): Any? {
        // Stays null if the read is cancelled or the path holds nothing.
        var value: Any? = null
        FirebaseDatabase.getInstance().reference.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        // The listener is delivered on the main looper, so value is only set after idling.
        idle()
        return value
    }

    @Test
    fun debugTabShowsStatsAndOpensTheToolsItOffers() {
        val home = debugTab()
        val stats = home.view<TextView>(R.id.textView3).text.toString()
        assertTrue(stats.startsWith("total cards: 19\n"))
        assertTrue(stats.contains("character cards: "))

        // The loot button starts CardActivityTest with a five-card list in the "cardlist" extra.
        home.view<View>(R.id.btn_loot).performClick()
        val browse = shadowOf(home).nextStartedActivity
        assertEquals(CardActivityTest::class.java.name, browse.component!!.className)
        assertEquals(5, browse.getParcelableArrayListExtra<Card>("cardlist")!!.size)
        home.view<View>(R.id.btn_all_cards).performClick()
        assertTrue(shadowOf(home).nextStartedActivity.getBooleanExtra("autoChange", false))

        // The crash button throws on click, and the exception surfaces straight out of
        // performClick.
        assertThrows(RuntimeException::class.java) { home.view<View>(R.id.crash_button).performClick() }

        // A fresh import deletes the cached database, finishes Home and restarts at SplashScreen.
        home.view<View>(R.id.btn_fresh_import).performClick()
        assertFalse(CardRepository.hasCachedDatabase())
        assertTrue(home.isFinishing)
        assertEquals(SplashScreen::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun importedTranslationsAreSplitIntoOneSkyBotAndMissing() {
        val home = debugTab()
        // Translations are sorted per language into the final onesky, bot and missing branches,
        // each keyed by text id; German gets one onesky entry, one bot entry and two missing ones,
        // Spanish four missing.
        home.view<View>(R.id.btn_print_translations_to_logs).performClick()
        idle()
        assertEquals(mapOf("939867346" to "Erhalte 2 Cent."), serverValue("imported_translations/final/onesky/de"))
        assertEquals(setOf("-583004678"), (serverValue("imported_translations/final/bot/de") as Map<*, *>).keys)
        assertEquals(setOf("-2032764785", "1222630685"), (serverValue("imported_translations/final/missing/de") as Map<*, *>).keys)
        assertEquals(4, (serverValue("imported_translations/final/missing/es") as Map<*, *>).size)
    }

    @Test
    fun effectsAreExportedAndMissingTranslationsLogged() {
        val home = debugTab()
        // Zeroed first so the later check proves the button rewrote the count rather than finding
        // an old value.
        FirebaseDatabase.getInstance().reference.child("release/release4/effectsSize").setValue(0)
        home.view<View>(R.id.btnLoadEffects).performClick()
        idle()
        val exported = serverValue("exportedEffects") as Map<*, *>
        assertEquals("Gain 2 cents.", exported["939867346"])
        // The database returns whole numbers as Long, so the map size is widened to compare.
        assertEquals(exported.size.toLong(), serverValue("release/release4/effectsSize"))

        home.view<View>(R.id.btnFindMissingTranslations).performClick()
        idle()
        // The scan logs one line per language; the German line lists ids lacking German text, so
        // an id that has one must be absent.
        val missing = ShadowLog.getLogs().map { it.msg }.first { it.contains("MISSING de") }
        assertTrue(missing.contains("1393132291"))
        assertFalse(missing.contains("939867346"))
    }
}
