/*
 * Base for the app's activities: before the framework's own creation step it applies the saved
 * language to the base context's resources, locks portrait orientation and sets a theme style read
 * from preferences. It also handles Play Billing purchase results with one toast per outcome, and
 * on every resume registers itself with the Application as purchase listener. Theme and dark mode
 * are read from PrefsHolder on each access, so PrefsHolder.init must have run first.
 */
package app.carddata

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber
import app.theme.ThemeColors
import app.theme.ThemePagerAdapter
import app.util.randomInRange
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.quanovo.boicompanion.Application
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.ui.home.HomeActivity
import com.quanovo.boicompanion.ui.home.theme.ThemeActivity
import java.util.Locale

open class BaseActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var locale: Locale

    /**
     * With the effects-only flag set, the first entry of language_list_value is used instead of
     * the saved language. A new Locale is built only when a language is saved and it differs from
     * the default locale's language.
     */
    private fun applyLanguage() {
        val isLanguageOnlyEffects: Boolean =
            PrefsHolder.prefs.getBoolean(PreferenceKey.LANGUAGE_ONLY_EFFECTS_SELECTED.key, false)
        val currentLanguage: String = if (isLanguageOnlyEffects) {
            resources.getStringArray(R.array.language_list_value)[0]
        } else {
            PrefsHolder.prefs.getString(PreferenceKey.LANGUAGE_SELECTED.key, "") as String
        }

        var newLocale = Locale.getDefault()

        // Example: a saved "de" on an English default gives Locale("de"); a saved "en" or a blank
        // value keeps the default locale, and the configuration below is applied either way.
        if (currentLanguage.isNotBlank() && Locale.getDefault().language != currentLanguage) {
            newLocale = Locale(currentLanguage)
        }

        // A fresh Configuration is built just to carry the locale; pushing it into baseContext's
        // resources makes later string lookups use it.
        val configuration = Configuration()
        configuration.setLocale(newLocale)

        locale = newLocale
        baseContext.apply {
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Codes are compared as raw ints: 1 is only logged, 7 shows the already-owned toast, 0 is
        // success, and any other code is shown in an error toast.
        when (billingResult.responseCode) {
            1 -> {
                Timber.d("onPurchasesUpdated: CANCELED")
            }
            7 -> {
                Toast.makeText(
                    this, resources.getString(R.string.purchase_already_own), Toast.LENGTH_LONG
                ).show()
            }
            0 -> {
                Timber.d("onPurchasesUpdated: OK")
                Toast.makeText(
                    this, R.string.purchase_success_toast, Toast.LENGTH_LONG
                ).show()
                // Only HomeActivity is recreated, which re-runs onCreate and so rereads language
                // and theme.
                this.let { if (it is HomeActivity) it.recreate() }
            }
            else -> {
                Timber.d("onPurchasesUpdated: ERROR: ${billingResult.responseCode} - ${billingResult.debugMessage}")
                Toast.makeText(
                    this,
                    resources.getString(R.string.purchase_error, billingResult.responseCode),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    val viewCache = mutableMapOf<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Language and theme are set before super.onCreate so the first layout inflation already
        // uses them.
        applyLanguage()
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setTheme(
            if (themeSelected == ThemePagerAdapter.ThemeName.MISSING_NO.ordinal && this !is ThemeActivity) {
                ThemePagerAdapter.ThemeName.values()[
                        (0 until ThemePagerAdapter.ThemeName.values().size).randomInRange()]
            } else {
                ThemePagerAdapter.ThemeName.values()[themeSelected]
            }.getStyleRes(isDarkMode)
        )
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        (application as? Application)?.setPurchaseListener(this)
    }

    val isDarkMode: Boolean
        get() = PrefsHolder.prefs.getBoolean(
            PreferenceKey.DARK_MODE.key,
            false,
        )

    /**
     * An ordinal of ThemeName, used directly as an index into values(); 0 when nothing is stored.
     */
    val themeSelected: Int
        get() = PrefsHolder.prefs.getInt(
            PreferenceKey.THEME_SELECTED.key,
            ThemePagerAdapter.ThemeName.values().first().ordinal,
        )

    fun currentTheme(): ThemeColors =
        ThemePagerAdapter.ThemeName.values()[themeSelected].getColors(this, isDarkMode)
}
