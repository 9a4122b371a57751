// Stand-in for Google Play Billing: a purchase and product details, read from the JSON Play sends.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * The signature argument is dropped, whereas the Play Billing Purchase keeps it and returns it
 * from getSignature.
 */
@Suppress("UNUSED_PARAMETER")
class Purchase(originalJson: String, signature: String) {
    private val json = JSONObject(originalJson)

    val purchaseToken: String get() = json.optString("purchaseToken")

    /** Play reports 0 for purchased and 4 for pending. */
    val purchaseState: Int
        get() = when (json.optInt("purchaseState", -1)) {
            0 -> PurchaseState.PURCHASED
            4 -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED_STATE
        }

    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", false)

    val skus: ArrayList<String>
        get() {
            val ids = json.optJSONArray("productIds") ?: return if (json.has("productId")) arrayListOf(json.optString("productId")) else ArrayList()
            return (0 until ids.length()).mapTo(ArrayList()) { ids.getString(it) }
        }

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?) {
        val responseCode: Int get() = billingResult.responseCode
    }
}

class SkuDetails(originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val price: String get() = json.optString("price")
    val title: String get() = json.optString("title")
}
