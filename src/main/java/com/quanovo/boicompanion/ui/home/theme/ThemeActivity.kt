/*
 * Lets the user preview colour themes in a pager, toggle dark mode and a custom font, and
 * recolours the screen live as pages or the dark-mode switch change. Every repaint goes through
 * applyTheme, which looks up the theme's colours by pager index and applies them to the bars,
 * button, texts, switch and backgrounds. Saving writes the pager index and both switches to
 * preferences, but only when onCreate found a purchased in-app item; other users get a toast
 * instead. The back arrow and back key compare the current choices with those captured at
 * construction to decide whether to offer saving.
 */
package com.quanovo.boicompanion.ui.home.theme

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import app.carddata.BaseActivity
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quanovo.boicompanion.Application
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.ui.home.HomeActivity
import app.util.dpToPx
import timber.log.Timber
import app.theme.ThemePagerAdapter

class ThemeActivity : BaseActivity() {

    companion object ThemeIntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, ThemeActivity::class.java)
        }
    }

    /**
     * Set at the start of onCreate. setupToolbar and applyTheme dereference it with !!, so they
     * must not run before that.
     */
    private var context: Context? = null

    /**
     * Becomes true only when the purchase query in onCreate finds a purchased in-app item; it
     * gates saving and the save prompt.
     */
    private var donator = false

    /**
     * These starting values are captured when the activity is constructed and compared in
     * onBackPressed to detect unsaved changes. customFont then follows the switch.
     */
    private val initialCustomFont = PrefsHolder.prefs.getBoolean(PreferenceKey.CUSTOM_FONT.key, false)
    private var customFont = PrefsHolder.prefs.getBoolean(PreferenceKey.CUSTOM_FONT.key, false)

    private var initialTheme = themeSelected
    private var initialDarkMode = isDarkMode

    private fun applySwitchTint(color: Int) {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_pressed)
        )
        // Blending toward 0 at ratio 0.3 keeps 70 percent of every channel, alpha included, so an
        // opaque 0xFFFF0000 becomes the translucent track colour 0xB2B20000.
        val trackColor = ColorUtils.blendARGB(color, 0, 0.3F)
        // The thumb shows the given colour at rest and the current theme's accent while pressed.
        val thumbColors = intArrayOf(color, currentTheme().accentColor)
        val trackColors = intArrayOf(trackColor, trackColor)
        findViewById<SwitchCompat>(R.id.darkModeSwitch).run {
            DrawableCompat.setTintList(
                DrawableCompat.wrap(
                    thumbDrawable
                ), ColorStateList(states, thumbColors))
            DrawableCompat.setTintList(
                DrawableCompat.wrap(
                    trackDrawable
                ), ColorStateList(states, trackColors))
        }
    }

    private fun saveSettings() {
        // Only donators have the pager index and both switches written and reloaded; other users
        // get a toast and nothing is stored.
        if (donator) {
            PrefsHolder.put(PreferenceKey.THEME_SELECTED.key, findViewById<ViewPager>(R.id.themePager).currentItem)
            PrefsHolder.put(PreferenceKey.DARK_MODE.key, findViewById<SwitchCompat>(R.id.darkModeSwitch).isChecked)
            PrefsHolder.put(PreferenceKey.CUSTOM_FONT.key, customFont)
            Toast.makeText(this, R.string.theme_saved_toast, Toast.LENGTH_SHORT).show()

            Application.loadPreferences()
        } else
            Toast.makeText(this, R.string.home_donators_only, Toast.LENGTH_LONG).show()

    }

    private fun setupCustomFontSwitch() {
        findViewById<SwitchCompat>(R.id.customFontSwitch).run {
            isChecked = customFont
            // Assigning a new adapter resets the pager's position, so the selected page is read
            // first and restored after the adapter is rebuilt with the new font flag.
            setOnCheckedChangeListener { _, isChecked ->
                val selected = this@ThemeActivity.findViewById<ViewPager>(R.id.themePager).currentItem
                this@ThemeActivity.findViewById<ViewPager>(R.id.themePager).adapter = ThemePagerAdapter(supportFragmentManager, isChecked)
                this@ThemeActivity.findViewById<ViewPager>(R.id.themePager).currentItem = selected
                customFont = isChecked
            }
        }
    }

    private fun setupDarkModeSwitch() {
        findViewById<SwitchCompat>(R.id.darkModeSwitch).run {
            isChecked = isDarkMode
            // Toggling dark mode repaints the screen and also recreates the pager adapter, keeping
            // the current page.
            setOnCheckedChangeListener { _, isChecked -> applyTheme(
                this@ThemeActivity.findViewById<ViewPager>(
                    R.id.themePager
                ).currentItem, isChecked, true)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))

        val arrowDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_back_black_24dp)!!)
        DrawableCompat.setTint(arrowDrawable, currentTheme().primaryContrastColor)

        supportActionBar?.apply {
            setHomeAsUpIndicator(arrowDrawable)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The home screen is started as a new task with the old stack cleared, and this screen
        // finishes. That happens even when saveSettings stored nothing.
        findViewById<FloatingActionButton>(R.id.saveFab).setOnClickListener {
            saveSettings()
            startActivity(HomeActivity.createIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            finish()
        }
    }

    private fun setupPager() {

        findViewById<ViewPager>(R.id.themePager).run {
            adapter = ThemePagerAdapter(supportFragmentManager, customFont)
            pageMargin = 16.dpToPx(this@ThemeActivity).toInt()
            // The pager opens on the stored theme index. Each later page change repaints with the
            // dark-mode switch's current state and does not rebuild the adapter.
            currentItem = themeSelected

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {
                    Timber.d("onPageSelected")
                    applyTheme(position, this@ThemeActivity.findViewById<SwitchCompat>(R.id.darkModeSwitch).isChecked)
                }

            })
        }
    }

    private fun showSaveDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.theme_save_dialog_title)
            .setMessage(R.string.theme_save_dialog_message)
            .setPositiveButton(R.string.theme_save_dialog_positive
            ) { dialog, _ ->
                dialog.cancel()
                // Saving and finishing happen only on the positive button; the negative button
                // just closes the dialog and leaves the user on this screen.
                saveSettings()
                finish()
            }
            .setNegativeButton(R.string.theme_save_dialog_negative
            ) { dialog, _ ->
                dialog.cancel()
            }
            .show()
    }

    private fun applyTheme(theme: Int, isDarkMode: Boolean, updatePager: Boolean = false) {
        // The theme index is used directly as a position in ThemeName's values, so a pager index
        // past the last entry throws.
        val themeName = ThemePagerAdapter.ThemeName.values()[theme]
        val themeColors = themeName.getColors(context!!, isDarkMode)

        window?.statusBarColor = themeColors.primaryDarkColor
        findViewById<AppBarLayout>(R.id.appBar).setBackgroundColor(themeColors.primaryColor)
        findViewById<FloatingActionButton>(R.id.saveFab).run {
            backgroundTintList = ColorStateList.valueOf(themeColors.accentColor)
            setColorFilter(themeColors.accentContrastColor)
        }
        findViewById<TextView>(R.id.toolbarTitle).setTextColor(themeColors.primaryContrastColor)
        findViewById<SwitchCompat>(R.id.darkModeSwitch).setTextColor(themeColors.primaryTextColor)
        findViewById<TextView>(R.id.optionsTitle).setTextColor(themeColors.primaryTextColor)
        findViewById<TextView>(R.id.optionsSubtitle).setTextColor(themeColors.primaryTextColor)
        applySwitchTint(themeColors.accentColor)
        findViewById<View>(R.id.optionsLayout).setBackgroundColor(themeColors.secondaryBackgroundColor)
        findViewById<ViewPager>(R.id.themePager).setBackgroundColor(themeColors.primaryBackgroundColor)

        val arrowDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_back_black_24dp)!!)
        DrawableCompat.setTint(arrowDrawable, themeColors.primaryContrastColor)
        supportActionBar?.setHomeAsUpIndicator(arrowDrawable)

        // Only the dark-mode switch passes updatePager; page changes repaint without recreating
        // the adapter.
        if (updatePager) {
            findViewById<ViewPager>(R.id.themePager).adapter = ThemePagerAdapter(supportFragmentManager, customFont)
            findViewById<ViewPager>(R.id.themePager).currentItem = theme
        }

    }

    override fun onBackPressed() {
        // A difference in page, dark mode or font counts as a change, for example opening on theme
        // 0 and leaving on page 2. Donators then get the save dialog and stay until they choose;
        // others see a toast and leave with nothing saved.
        if (initialTheme != findViewById<ViewPager>(R.id.themePager).currentItem
            || initialDarkMode != findViewById<SwitchCompat>(R.id.darkModeSwitch).isChecked
            || customFont != initialCustomFont) {
            if (donator)
                showSaveDialog()
            else {
                Toast.makeText(this, R.string.home_donators_only, Toast.LENGTH_LONG).show()
                super.onBackPressed()
            }
        } else
            super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // context is assigned first because setupToolbar dereferences it, and the layout is set
        // before the setup calls because they all look up views by id.
        context = this

        setContentView(R.layout.activity_theme)

        setupToolbar()
        setupDarkModeSwitch()
        setupPager()
        setupCustomFontSwitch()

        applySwitchTint(currentTheme().accentColor)

        val billingClient = (application as? Application)?.billingClient
        if (billingClient != null) {
            // A null purchase list counts as empty. With no purchased in-app item, the stored
            // theme and dark-mode preferences are removed. A missing billing client leaves donator
            // false and the preferences untouched.
            val purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList?.filter {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            } ?: emptyList()
            if (purchases.isNotEmpty())
                donator = true
            else {
                PrefsHolder.remove(PreferenceKey.THEME_SELECTED.key)
                PrefsHolder.remove(PreferenceKey.DARK_MODE.key)
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow goes through onBackPressed, so the same unsaved-change check runs
                // before the screen closes.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
