/*
 * Drives the theme screen reached from home. openTheme loads the database, clicks the row that
 * holds the theme subtitle, and launches the intent that home recorded. The first test pages
 * through every theme in light and then dark mode, collecting page and pager background colors,
 * and checks that saving as a non-donor leaves all three theme preferences unset. The second test
 * swaps in another billing client, picks a theme, declines the back-press dialog and saves. It
 * then checks that newly created home screens resolve their theme attributes from the saved
 * choice, and that the MISSING_NO choice varies among the themes' colors.
 */
package com.quanovo.boicompanion

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import app.theme.ThemePagerAdapter.ThemeName
import app.util.resolveAttributeData
import com.quanovo.boicompanion.ui.home.HomeActivity
import com.quanovo.boicompanion.ui.home.theme.ThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ThemeTest : AppTest() {
    private fun openTheme(): ThemeActivity {
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        (home.view<View>(R.id.themeSubtitle).parent.parent as View).performClick()
        return launch(ThemeActivity::class.java, shadowOf(home).nextStartedActivity).get()
    }
    private fun ThemeActivity.page(): View {
        val pager = view<ViewPager>(R.id.themePager)
        // requireView throws if the fragment has no view yet, so callers idle the looper after
        // changing the page.
        return (pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment).requireView()
    }
    /**
     * Throws ClassCastException if the background is anything other than a ColorDrawable.
     */
    private fun color(view: View) = (view.background as ColorDrawable).color
    private val prefs get() = PrefsHolder.prefs

    @Test
    fun nonDonorSeesEveryThemeButCannotSave() {
        val theme = openTheme()
        val pager = theme.view<ViewPager>(R.id.themePager)
        // It is a set, so color pairs that repeat across themes or modes count only once.
        val looks = mutableSetOf<Pair<Int, Int>>()
        for (dark in listOf(false, true)) {
            // The switch is clicked a single time, before the dark pass, so every page in that
            // pass shows dark mode.
            if (dark) theme.view<View>(R.id.darkModeSwitch).performClick()
            for (name in ThemeName.values().reversed()) {
                pager.currentItem = name.ordinal
                idle()
                assertEquals(string(name.getTitleRes()), theme.page().findViewById<TextView>(R.id.themeName).text.toString())
                looks += color(theme.page().findViewById(R.id.themeBackground)) to color(pager)
            }
        }
        // This is the count of distinct page and pager background pairs over both passes; any
        // theme that matches another theme's colors in the same mode lowers it.
        assertEquals(26, looks.size)
        theme.view<View>(R.id.customFontSwitch).performClick()
        idle()
        // assertSame relies on ResourcesCompat caching the Typeface per font id, so the same
        // instance comes back.
        assertSame(ResourcesCompat.getFont(theme, R.font.boi), theme.page().findViewById<TextView>(R.id.themeName).typeface)

        theme.view<View>(R.id.saveFab).performClick()
        assertEquals(string(R.string.home_donators_only), lastToast())
        // None of the three keys may exist at all, so it is not enough for them to hold default
        // values.
        assertFalse(prefs.contains(PreferenceKey.THEME_SELECTED.key) || prefs.contains(PreferenceKey.DARK_MODE.key) || prefs.contains(PreferenceKey.CUSTOM_FONT.key))
        assertEquals(HomeActivity::class.java.name, shadowOf(theme).nextStartedActivity.component!!.className)
    }

    @Test
    fun donorIsAskedOnBackAndEveryScreenWearsTheSavedTheme() {
        // Replaces the app's billing client before any screen opens, so the screens opened after
        // this use it.
        app.billingClient = PaidBillingClient("donation1")
        val theme = openTheme()
        theme.view<ViewPager>(R.id.themePager).currentItem = ThemeName.ZODIAC.ordinal
        theme.view<View>(R.id.darkModeSwitch).performClick()
        theme.view<View>(R.id.customFontSwitch).performClick()
        idle()
        theme.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(theme.isFinishing || prefs.contains(PreferenceKey.THEME_SELECTED.key))
        theme.view<View>(R.id.saveFab).performClick()
        assertEquals(string(R.string.theme_saved_toast), lastToast())
        assertEquals(ThemeName.ZODIAC.ordinal, prefs.getInt(PreferenceKey.THEME_SELECTED.key, -1))
        assertTrue(prefs.getBoolean(PreferenceKey.DARK_MODE.key, false) && prefs.getBoolean(PreferenceKey.CUSTOM_FONT.key, false))

        // A new home screen reads the saved preferences when it is created, so its theme
        // attributes must equal the ZODIAC colors.
        val home = launch(HomeActivity::class.java).get()
        val zodiac = ThemeName.ZODIAC.getColors(home, true)
        assertEquals(zodiac.primaryColor, home.resolveAttributeData(R.attr.primaryColorTheme))
        assertEquals(zodiac.primaryBackgroundColor, home.resolveAttributeData(R.attr.primaryBackgroundColorTheme))

        // With MISSING_NO saved, ten newly created screens must each wear some theme's primary
        // color, and at least two of them must differ.
        PrefsHolder.put(PreferenceKey.THEME_SELECTED.key, ThemeName.MISSING_NO.ordinal)
        val all = ThemeName.values().map { it.getColors(home, true).primaryColor }
        val worn = (1..10).map { Robolectric.buildActivity(HomeActivity::class.java).create().get().resolveAttributeData(R.attr.primaryColorTheme) }
        assertTrue(all.containsAll(worn) && worn.toSet().size > 1)
    }
}
