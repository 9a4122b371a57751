package app.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object CustomTabsHelper {

    /**
     * Points the intent at an installed browser that supports custom tabs, if there is one.
     */
    fun prepare(context: Context, intent: Intent) {
        CustomTabsClient.getPackageName(context, null)?.let { intent.setPackage(it) }
    }

    /**
     * Opens the uri in a custom tab when prepare found a browser for it, else through the fallback.
     */
    fun launch(context: Context, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabsFallback) {
        if (customTabsIntent.intent.getPackage() != null) {
            customTabsIntent.launchUrl(context, uri)
        } else {
            fallback.openUri(context, uri)
        }
    }
}
