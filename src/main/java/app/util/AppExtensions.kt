/*
 * Top-level extension helpers used across the app: filtering, counting and sorting card lists,
 * theme attribute lookups, hiding the keyboard, starting an in-app purchase, opening custom tabs
 * and committing fragments. The functions share no state of their own; the purchase helper reads
 * the billing client and sku details held on the Application object, and openUrlInCustomTab takes
 * its toolbar color from resolveAttributeData.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import app.carddata.BaseActivity
import app.carddata.CardRepository
import app.cardlist.FilterType
import app.customtabs.CustomTabsFallback
import app.customtabs.CustomTabsHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.quanovo.boicompanion.Application
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.BonusSoulCard
import com.quanovo.boicompanion.objects.Box
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.objects.CharacterCard
import com.quanovo.boicompanion.objects.Effect
import com.quanovo.boicompanion.objects.LootCard
import com.quanovo.boicompanion.objects.MonsterCard
import com.quanovo.boicompanion.objects.StartingItemCard
import com.quanovo.boicompanion.objects.TreasureCard
import java.util.Random

/**
 * Returns an unrounded Float, so 8 at density 2.0 gives 16.0.
 */
fun Int.dpToPx(context: Context) = this * context.resources.displayMetrics.density

/**
 * ALL hands back the same list instance; every other type builds a new list holding only cards of
 * that subclass, in their original order.
 */
internal fun List<Card>.filterCards(filterType: FilterType): List<Card> {
    return when (filterType) {
        FilterType.ALL -> this
        FilterType.LOOT -> filter { it is LootCard }
        FilterType.MONSTER -> filter { it is MonsterCard }
        FilterType.TREASURE -> filter { it is TreasureCard }
        FilterType.CHARACTER -> filter { it is CharacterCard }
        FilterType.BONUS_SOUL -> filter { it is BonusSoulCard }
        FilterType.STARTING_ITEM -> filter { it is StartingItemCard }
    }
}

// A quantity of 0 counts as a single copy
fun List<Card>.countBaseCards(): Int {
    var baseCards = 0
    // Cards from other boxes are skipped; two BASE cards with quantities 0 and 2 give 1 + 2 = 3.
    filter { it.box == Box.BASE }.forEach { baseCards += if (it.quantity == 0) 1 else it.quantity }
    return baseCards
}

/**
 * Resolves the attribute against the current theme, following references when resolveRefs is true,
 * and returns the raw data word, which for a color attribute is the packed color int.
 */
fun Context.resolveAttributeData(
    @AttrRes attrColor: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
) =
    typedValue.apply { theme.resolveAttribute(attrColor, this, resolveRefs) }.data

val String.Companion.EMPTY: String
    get() = ""

// A gold quantity of 0 counts as a single copy
fun List<Card>.countGoldCards(): Int {
    var goldCards = 0
    filter { it.box == Box.GOLD }.forEach { goldCards += if (it.quantityGold == 0) 1 else it.quantityGold }
    return goldCards
}

/**
 * Polynomial hash with multiplier 31 over the UTF-16 code units, wrapping on Int overflow; "ab"
 * gives 31 * 97 + 98 = 3105.
 */
fun String.hashString(): Int {
    var h = 0
    for (element in toCharArray()) {
        h = 31 * h + element.code
    }
    return h
}

fun Context.getThemeResourceId(attr: Int): Int {
    val outValue = TypedValue()
    theme.resolveAttribute(attr, outValue, true)
    // Gives the resource id the attribute points to, or 0 when it resolves to a plain value rather
    // than a resource.
    return outValue.resourceId
}

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow((currentFocus ?: View(this)).windowToken, 0)
}

/**
 * An empty list gives false, as does any list when the current language is not a translated one.
 */
fun List<Effect>.needsTranslation() =
    CardRepository.isTranslatedLanguage() && any { it.translatedByBot && !it.skipTranslation }

/**
 * Logs an analytics event, then needs the Application's billing client to be ready; a pending
 * purchase for the same sku shows a notice instead of a new flow, and the flow only starts when
 * cached details for the sku exist, otherwise an error toast is shown.
 */
fun Activity.launchPurchase(billingClient: BillingClient?, sku: String) {
    Firebase.analytics.logEvent("launchPurchase", null)
    val app = application as? Application
    if (app?.billingClient?.isReady == true) {
        val purchases = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
            ?.purchasesList
            ?.filter { it.skus.contains(sku) && it.purchaseState == Purchase.PurchaseState.PENDING }
        if (!purchases.isNullOrEmpty()) {
            Toast.makeText(this, R.string.purchase_pending, Toast.LENGTH_LONG).show()
        } else {
            val skuDetails = app?.skuDetails?.find { it.sku == sku }
            if (skuDetails == null) {
                Toast.makeText(this, R.string.purchase_generic_error, Toast.LENGTH_LONG).show()
            } else {
                billingClient?.launchBillingFlow(this,
                    BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
            }
        }
    } else {
        Toast.makeText(this, R.string.purchase_generic_error, Toast.LENGTH_LONG).show()
    }
}

fun Context.openUrlInCustomTab(url: String) {
    val customTabsIntent = CustomTabsIntent.Builder()
        .setToolbarColor(resolveAttributeData(R.attr.primaryColorTheme))
        .setShowTitle(true)
        .build()

    CustomTabsHelper.prepare(this, customTabsIntent.intent)
    CustomTabsHelper.launch(this, customTabsIntent, Uri.parse(url), CustomTabsFallback())
}

fun ClosedRange<Int>.randomInRange(): Int {
    // nextInt(end + 1 - start) spans every value inclusively, so 1..6 gives nextInt(6) + 1, which
    // is 1 to 6.
    return Random().nextInt(endInclusive + 1 - start) + start
}

fun BaseActivity.replaceFragment(fragment: Fragment) {
    supportFragmentManager.beginTransaction().apply {
        // Takes the fragment out of its holder; nothing is put on the back stack.
        remove(fragment)
        commit()
    }
}

/**
 * The tag is only passed when given, and the transaction goes on the back stack only when
 * backstackName is non-null.
 */
fun BaseActivity.commitFragment(
    fragment: Fragment,
    resId: Int,
    replaceTag: String? = null,
    backstackName: String? = null
) {
    supportFragmentManager.beginTransaction().apply {
        if (replaceTag != null) {
            replace(resId, fragment, replaceTag)
        } else {
            replace(resId, fragment)
        }
        if (backstackName != null) {
            addToBackStack(backstackName)
        }
        commit()
    }
}

/**
 * Titles are compared lowercased, so ordering ignores case; the second selector only breaks ties
 * of the first.
 */
fun List<Card>.sortByDeckThenTitle() = sortedWith(compareBy({ it.deck }, { it.title.toLowerCase() }))
fun List<Card>.sortByTitleThenDeck() = sortedWith(compareBy({ it.title.toLowerCase() }, { it.deck }))
