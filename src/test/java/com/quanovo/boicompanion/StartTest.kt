package com.quanovo.boicompanion

import app.carddata.CardRepository
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import com.quanovo.boicompanion.ui.home.HomeActivity
import com.quanovo.boicompanion.ui.splashscreen.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class StartTest : AppTest() {
    /**
     * This is a getter, so the path is rebuilt from the current files directory on each use.
     */
    private val cached get() = File(CardRepository.getFilesDirectory(), "full_database.txt")

    @Test
    fun firstStartDownloadsTheDatabaseAndOpensHome() {
        val next = loadDatabase()!!
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // The cache holds the server JSON as text; 20240101 is the lastUpdate that the other test
        // rewrites to force or skip downloads.
        assertTrue(cached.readText().contains("\"lastUpdate\":20240101"))
        assertEquals(19, CardRepository.getDatabase()!!.getCardList().size)
        assertEquals("en", CardRepository.getLanguage())
        // APP_OPEN counts starts: it is 1 after the first load and must be 2 after the next one.
        assertEquals(1, PrefsHolder.prefs.getInt(PreferenceKey.APP_OPEN.key, 0))
        loadDatabase()
        assertEquals(2, PrefsHolder.prefs.getInt(PreferenceKey.APP_OPEN.key, 0))
    }

    @Test
    fun cachedDatabaseIsDownloadedAgainOnlyWhenTheServerIsNewer() {
        loadDatabase()
        // Renaming a card only in the cache shows which copy gets read: with an equal lastUpdate,
        // the cached copy must be kept.
        cached.writeText(cached.readText().replace("Copper Button", "Cached Button"))
        loadDatabase()
        assertTrue(CardRepository.getDatabase()!!.getCardList().any { it.title == "Cached Button" })

        // An older cached lastUpdate (20231231 is less than 20240101) must cause a fresh download
        // that replaces the renamed card.
        cached.writeText(cached.readText().replace("\"lastUpdate\":20240101", "\"lastUpdate\":20231231"))
        loadDatabase()
        assertTrue(CardRepository.getDatabase()!!.getCardList().none { it.title == "Cached Button" })
        assertEquals(20240101L, CardRepository.getDatabase()!!.lastUpdate)

        // A newer database that can't be had leaves the cached one in use.
        cached.writeText(cached.readText().replace("\"lastUpdate\":20240101", "\"lastUpdate\":20231231"))
        CardRepository.getFullDatabaseReference().child("translations").setValue(null)
        assertEquals(HomeActivity::class.java.name, loadDatabase()!!.component!!.className)
        assertEquals(20231231L, CardRepository.getDatabase()!!.lastUpdate)
    }

    @Test
    fun failedDownloadShowsTheConnectionError() {
        System.setProperty("firebase.database.seed", "stubs/seed/none.json")
        try {
            val splash = launch(SplashScreen::class.java).get()
            assertEquals(string(R.string.error_connection), lastToast())
            // On failure the splash screen opens nothing, shows the connection error and finishes.
            assertNull(shadowOf(splash).nextStartedActivity)
            assertTrue(splash.isFinishing)
        } finally {
            System.clearProperty("firebase.database.seed")
        }
    }
}
