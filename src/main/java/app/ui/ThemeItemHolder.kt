/*
 * Binds the theme row: a click opens ThemeActivity. If the app's billing client reports any
 * purchased in-app item, the row hides the theme warning and sets the subtitle's bottom padding to
 * 16 dp.
 */
package app.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quanovo.boicompanion.R
import app.util.dpToPx
import com.android.billingclient.api.Purchase
import com.quanovo.boicompanion.Application
import com.quanovo.boicompanion.ui.home.theme.ThemeActivity

class ThemeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private fun openThemeScreen(view: View) {
        ContextCompat.startActivity(
            itemView.context,
            ThemeActivity.createIntent(itemView.context),
            null
        )
    }

    fun bind(activity: Activity) {
        itemView.setOnClickListener(View.OnClickListener { view -> openThemeScreen(view) })

        // With as?, an application of another type gives null, so the warning and padding stay
        // unchanged.
        val billingClient = (activity.application as? Application)?.billingClient
        billingClient?.let {
            // A null purchasesList becomes an empty list. Only purchases in the PURCHASED state
            // count, so pending ones leave the warning visible.
            val ownedDonationSkus = billingClient
                .queryPurchases("inapp")
                .purchasesList?.filter { purchase -> purchase.purchaseState == Purchase.PurchaseState.PURCHASED }
                ?: listOf()
            if (ownedDonationSkus.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.themeWarning).visibility = View.GONE
                // Left, top and right padding are kept; only the bottom padding is replaced, with
                // 16 converted by dpToPx.
                itemView.findViewById<TextView>(R.id.themeSubtitle).setPadding(
                    itemView.findViewById<TextView>(R.id.themeSubtitle).paddingLeft,
                    itemView.findViewById<TextView>(R.id.themeSubtitle).paddingTop,
                    itemView.findViewById<TextView>(R.id.themeSubtitle).paddingRight,
                    16.dpToPx(itemView.context).toInt()
                )
            }
        }
    }
}
