/*
 * Covers the three donation buttons on Home and how the app reacts to each purchase result code.
 * PaidBillingClient is assigned to app.billingClient before a launch and reports chosen products
 * as owned, so the Home launched afterwards disables those buttons and shows their check marks.
 * purchaseOutcomes calls app.onPurchasesUpdated directly with a BillingResult and reads the toasts
 * it leaves.
 */
package com.quanovo.boicompanion

import android.app.Activity
import android.view.View
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.quanovo.boicompanion.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** A billing client that owns the given products, for tests of paid users. */
class PaidBillingClient(vararg skus: String) : BillingClient() {
    /**
     * Response code 0 is BillingResponseCode.OK; every answering call below returns it.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(0).build()
    /**
     * One acknowledged purchase record per product id, handed back by queryPurchases so the app
     * treats them as already bought.
     */
    private val owned = skus.map { Purchase("""{"productId":"$it","purchaseState":0,"purchaseToken":"t","acknowledged":true}""", "") }
    override val isReady = true
    /**
     * Reports setup finished synchronously, so the app's connection callback runs inside
     * startConnection.
     */
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun queryPurchases(skuType: String) = Purchase.PurchasesResult(ok, owned)
    /**
     * Left empty, so no product details ever arrive.
     */
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {}
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = ok
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {}
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {}
}

class DonationTest : AppTest() {
    private val buttons = listOf(R.id.itemview_main_donation_button1, R.id.itemview_main_donation_button2, R.id.itemview_main_donation_button3)
    private val checks = listOf(R.id.itemview_main_donation_check1, R.id.itemview_main_donation_check2, R.id.itemview_main_donation_check3)

    @Test
    fun buttonsStartUnpaidPurchasesAndOwnedOnesAreDisabled() {
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        // Before any client is replaced, each click ends in a logged canceled result and shows no
        // toast.
        buttons.forEach { home.view<View>(it).performClick() }
        idle()
        assertEquals(3, ShadowLog.getLogs().count { it.msg == "onPurchasesUpdated: CANCELED" })
        assertEquals(0, ShadowToast.shownToastCount())

        // Set before the launch so the new Home reads owned purchases from this client; only the
        // second product is owned.
        app.billingClient = PaidBillingClient("donation2")
        val paid = launch(HomeActivity::class.java).get()
        assertEquals(listOf(true, false, true), buttons.map { paid.view<View>(it).isEnabled })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), checks.map { paid.view<View>(it).visibility })
    }

    @Test
    fun purchaseOutcomes() {
        val home = launch(HomeActivity::class.java, loadDatabase())
        val first = home.get()
        // Idles after each call because the resulting toast or recreation is posted.
        fun update(code: Int) = app.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), null).also { idle() }
        // 7 is ITEM_ALREADY_OWNED, 6 is ERROR and shown with its code, 1 is USER_CANCELED and adds
        // no toast so the count stays at 2, and 0 is OK, which shows the success toast and
        // recreates Home.
        update(7)
        assertEquals(string(R.string.purchase_already_own), lastToast())
        update(6)
        assertEquals(string(R.string.purchase_error, 6), lastToast())
        update(1)
        assertEquals(2, ShadowToast.shownToastCount())
        update(0)
        assertEquals(string(R.string.purchase_success_toast), lastToast())
        assertNotSame(first, home.get())
    }
}
