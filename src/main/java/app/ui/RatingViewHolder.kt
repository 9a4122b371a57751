/*
 * Drives the rate-the-app row: shouldBeDisplayed decides from stored preferences whether the row
 * appears, and the holder's two buttons record the answer and hide the row through the callback
 * given by the adapter. Declining stores a timestamp and a dismissal count, which pushes the next
 * display back and, once two dismissals are stored, offers a never-again checkbox. Accepting opens
 * the store listing and turns the row off permanently.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.carddata.PrefsHolder
import app.carddata.PreferenceKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.BuildConfig
import com.quanovo.boicompanion.R

class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(hideRating: () -> Unit) {

        FirebaseCrashlytics.getInstance().log("Rating - bind")

        val value = PrefsHolder.getPreference(PreferenceKey.RATING_DISMISS_NUMBER, 0)

        // Two earlier dismissals are needed before the never-again checkbox shows, so it first
        // appears on the third display.
        if (value >= 2) {
            itemView.findViewById<CheckBox>(R.id.itemview_main_rating_never_again_checkbox).visibility = View.VISIBLE
        }

        itemView.findViewById<Button>(R.id.itemview_main_rating_negative_button).setOnClickListener { view ->
            run {
                onNegativeClick(hideRating, view)
            }
        }
        itemView.findViewById<Button>(R.id.itemview_main_rating_positive_button).setOnClickListener { view ->
            run {
                onPositiveClick(hideRating, view)
            }
        }
    }

    private fun onNegativeClick(
        hideRating: () -> Unit,
        view: View
    ) {
        FirebaseCrashlytics.getInstance().log("Rating - negative")

        if (itemView.findViewById<CheckBox>(R.id.itemview_main_rating_never_again_checkbox).isChecked) {
            FirebaseCrashlytics.getInstance().log("Rating - never again")
            PrefsHolder.put(PreferenceKey.RATING_NEVER_AGAIN.key, true)
        }

        // Stored in seconds, the same unit shouldBeDisplayed compares against.
        PrefsHolder.put(PreferenceKey.RATING_LAST_DISPLAY.key, System.currentTimeMillis() / 1000)

        val value = PrefsHolder.getPreference(PreferenceKey.RATING_DISMISS_NUMBER, 0)
        // Read-then-write increment of the dismissal counter that bind() checks.
        PrefsHolder.putPreference(PreferenceKey.RATING_DISMISS_NUMBER, value + 1)

        hideRating.invoke()
    }

    private fun onPositiveClick(
        hideRating: () -> Unit,
        view: View
    ) {
        FirebaseCrashlytics.getInstance().log("Rating - positive")

        // The market: scheme targets an installed store app; if starting it throws, for example
        // ActivityNotFoundException when nothing handles that scheme, the web listing opens
        // instead.
        try {
            ContextCompat.startActivity(
                itemView.context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${BuildConfig.APPLICATION_ID}")
                ),
                null
            )
        } catch (e: Exception) {
            ContextCompat.startActivity(
                itemView.context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)
                ),
                null
            )
        }

        // Set after either launch attempt, so the row stops appearing even if the user leaves the
        // store without rating.
        PrefsHolder.put(PreferenceKey.RATING_NEVER_AGAIN.key, true)
        hideRating.invoke()
    }

    companion object {
        /**
         * Rate dialog strategy
         * App needs to have been opened at least 5 times
         * clicking on the rate later will defer it by at least 48 hours
         * rating, or declining for good, hides it for good */
        fun shouldBeDisplayed(): Boolean {
            FirebaseCrashlytics.getInstance().log("Rating - shouldBeDisplayed")

            val openCount = PrefsHolder.getPreference(PreferenceKey.APP_OPEN, 0)

            // The open count and never-again flag are checked before the time window; either one
            // alone hides the row.
            if (openCount < 5 || PrefsHolder.getPreference(PreferenceKey.RATING_NEVER_AGAIN, false)) {
                return false
            }

            val lastDisplay = PrefsHolder.getPreference(PreferenceKey.RATING_LAST_DISPLAY, 0L)

            // 60*60*48 is 172800 seconds; for example, a dismissal stored at 1000 keeps the row
            // hidden until the current time passes 173800, while a stored 0 means it was never
            // dismissed.
            if (lastDisplay != 0L && (lastDisplay + 60 * 60 * 48) >= System.currentTimeMillis() / 1000) {
                return false
            }

            return true
        }
    }
}
