package app.customtabs

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the uri in whatever app handles it when no browser supports custom tabs.
 */
class CustomTabsFallback {
    fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
