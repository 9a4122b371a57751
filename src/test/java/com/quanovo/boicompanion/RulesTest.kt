/*
 * Checks where the Rules tab's video, rulebook and comprehensive-rules buttons send the user,
 * depending on what the package manager reports. With only a browser registered, the video opens
 * as a web page and the rulebook as a plain VIEW intent. Once a video app for its scheme and a
 * custom-tabs service in the browser's package exist, the video opens in that app. Both rule links
 * then carry a custom-tabs session aimed at the browser package.
 */
package com.quanovo.boicompanion

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.viewpager.widget.ViewPager
import com.quanovo.boicompanion.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RulesTest : AppTest() {
    private val browser = ComponentName("org.browser", "org.browser.Main")
    /**
     * Matches DEFAULT-category intents of the given action with any of the given schemes.
     */
    private fun filter(action: String, vararg schemes: String) = IntentFilter(action).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        schemes.forEach { addDataScheme(it) }
    }

    @Test
    fun videoInTheAppElseTheWebAndRulesInACustomTabElseAPlainView() {
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        home.view<ViewPager>(R.id.viewPager).currentItem = 2
        idle()
        // Makes startActivity fail for intents that no registered activity resolves, so each
        // recorded intent must match the fake browser or video app.
        shadowOf(app).checkActivities(true)
        val packages = shadowOf(app.packageManager)
        packages.addActivityIfNotPresent(browser)
        packages.addIntentFilterForActivity(browser, filter(Intent.ACTION_VIEW, "http", "https"))
        fun open(id: Int) = home.view<View>(id).performClick().let { shadowOf(app).nextStartedActivity }
        val rulebook = "http://pop-life.com/foursouls/rule-book.php"

        assertEquals("http://www.youtube.com/watch?v=ya2iujUGP-E", open(R.id.video_button).dataString)
        val plain = open(R.id.rulebook_button)
        assertEquals(rulebook, plain.dataString)
        // No package and no session extra mark a plain VIEW intent rather than a custom tab.
        assertNull(plain.`package`)
        assertFalse(plain.hasExtra(CustomTabsIntent.EXTRA_SESSION))

        val youtube = ComponentName("com.youtube", "com.youtube.Main")
        packages.addActivityIfNotPresent(youtube)
        packages.addIntentFilterForActivity(youtube, filter(Intent.ACTION_VIEW, "vnd.youtube"))
        val tabs = ComponentName("org.browser", "org.browser.Tabs")
        packages.addServiceIfNotPresent(tabs)
        // A service answering the custom-tabs connection action in the browser's package turns
        // later link opens into custom tabs.
        packages.addIntentFilterForService(tabs, filter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
        // With an app for the video scheme present, the video is handed to it by id instead of as
        // a web page.
        assertEquals("vnd.youtube:ya2iujUGP-E", open(R.id.video_button).dataString)
        for ((id, url) in listOf(R.id.rulebook_button to rulebook,
                R.id.comprehensive_rules_button to "https://drive.google.com/file/d/1U1lmMI-fE2S17sB4z3MyHLaD_lXu4cs6/view")) {
            val tab = open(id)
            assertEquals(url, tab.dataString)
            assertEquals("org.browser", tab.`package`)
            assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        }
    }
}
