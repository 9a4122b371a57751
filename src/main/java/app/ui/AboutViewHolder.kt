/*
 * Fills the About row of the main list with the app version and the card database's last remote
 * update, and wires the mail button to a feedback email. bind() only sets text and a click
 * listener, so calling it again on rebind just refreshes both.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.carddata.CardRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.R

class AboutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind() {
        itemView.findViewById<TextView>(R.id.itemview_main_about_version).setText(R.string.app_version)
        // about_database is a format string; the repository's last-update value fills its
        // placeholder.
        itemView.findViewById<TextView>(R.id.itemview_main_about_database).text = itemView.context.getString(
            R.string.about_database,
            CardRepository.getRemoteLastUpdate()
        )

        itemView.findViewById<ImageButton>(R.id.itemview_main_about_mail_button).setOnClickListener { v ->
            sendFeedbackEmail(v)
        }
    }

    private fun sendFeedbackEmail(view: View) {
        FirebaseCrashlytics.getInstance().log("MainFragment - About - Send email")

        // ACTION_SENDTO with a mailto URI limits the choices to apps that handle email links.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto: feedback@mail.example")
        }

        // The chooser lets the user pick the mail app on every tap rather than using a default
        // handler.
        ContextCompat.startActivity(
            itemView.context,
            Intent.createChooser(
                intent,
                itemView.context.getString(R.string.home_feedback_mail_title)
            ),
            null
        )
    }
}
