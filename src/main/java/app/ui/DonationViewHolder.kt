/*
 * Shows three donation buttons in the main list, launches the matching in-app purchase on each tap
 * and greys out the tiers the user already owns. bind() takes the billing client from the app's
 * Application class and attaches all click listeners first. Only then, if a client exists, does it
 * query owned in-app purchases to mark the bought tiers. Each tap handler logs a Crashlytics
 * breadcrumb and hands the client and that tier's SKU to the launchPurchase extension.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.launchPurchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.Application
import com.quanovo.boicompanion.R

class DonationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(activity: Activity) {

        // Safe cast: if the activity's application is another class, application and billingClient
        // become null instead of throwing.
        val application = activity.application as? Application

        val billingClient = application?.billingClient

        // Listeners are attached before the null check below, so the buttons still respond and
        // pass a null client to launchPurchase when billing is unavailable.
        itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button1).setOnClickListener { view ->
            run {
                onDonation1Clicked(activity, billingClient, view)
            }
        }

        itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button2).setOnClickListener { view ->
            run {
                onDonation2Clicked(activity, billingClient, view)
            }
        }

        itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button3).setOnClickListener { view ->
            run {
                onDonation3Clicked(activity, billingClient, view)
            }
        }

        if (billingClient == null) return

        FirebaseCrashlytics.getInstance().log("MainFragment - Donation - verification")

        val purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        // A null purchases list ends bind() with every button left enabled.
        val purchaseList = purchases.purchasesList ?: return
        // Only fully purchased items count; a pending purchase leaves its button enabled.
        val completed = purchaseList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

        // Each SKU is checked separately, so one purchase listing several SKUs marks several
        // tiers; a marked tier gets a disabled, half-transparent button and a visible check icon.
        for (purchase in completed) {
            if (purchase.skus.contains(Application.getDonation1Sku())) {
                (itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button1)).isEnabled = false
                (itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button1)).alpha = 0.5f
                (itemView.findViewById<ImageView>(R.id.itemview_main_donation_check1)).visibility = View.VISIBLE
            }

            if (purchase.skus.contains(Application.getDonation2Sku())) {
                (itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button2)).isEnabled = false
                (itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button2)).alpha = 0.5f
                (itemView.findViewById<ImageView>(R.id.itemview_main_donation_check2)).visibility = View.VISIBLE
            }

            if (purchase.skus.contains(Application.getDonation3Sku())) {
                (itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button3)).isEnabled = false
                (itemView.findViewById<ImageButton>(R.id.itemview_main_donation_button3)).alpha = 0.5f
                (itemView.findViewById<ImageView>(R.id.itemview_main_donation_check3)).visibility = View.VISIBLE
            }
        }
    }

    private fun onDonation1Clicked(
        activity: Activity,
        billingClient: BillingClient?,
        view: View
    ) {
        FirebaseCrashlytics.getInstance().log("MainFragment - Donation - button1")
        // The client may be null here; how that case is handled is left to launchPurchase.
        activity.launchPurchase(billingClient, Application.getDonation1Sku())
    }

    private fun onDonation2Clicked(
        activity: Activity,
        billingClient: BillingClient?,
        view: View?
    ) {
        FirebaseCrashlytics.getInstance().log("MainFragment - Donation - button2")
        activity.launchPurchase(billingClient, Application.getDonation2Sku())
    }

    private fun onDonation3Clicked(
        activity: Activity,
        billingClient: BillingClient?,
        view: View?
    ) {
        FirebaseCrashlytics.getInstance().log("MainFragment - Donation - button3")
        activity.launchPurchase(billingClient, Application.getDonation3Sku())
    }
}
