/*
 * Checks the home screen's about section after the seed database loads. The version and database
 * texts must match their string resources, and the mail button must start a chooser that wraps a
 * mailto SENDTO intent.
 */
package com.quanovo.boicompanion

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.quanovo.boicompanion.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "h2000dp")
class AboutTest : AppTest() {
    @Test
    fun versionDatabaseDateAndFeedbackMail() {
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        assertEquals(string(R.string.app_version), home.view<TextView>(R.id.itemview_main_about_version).text.toString())
        // The database text is about_database formatted with the number the seed database carries.
        assertEquals(string(R.string.about_database, 20240101), home.view<TextView>(R.id.itemview_main_about_database).text.toString())

        home.view<View>(R.id.itemview_main_about_mail_button).performClick()
        // Robolectric records started activities instead of running them, so the chooser intent is
        // read back from the activity's shadow.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(string(R.string.home_feedback_mail_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString())
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
    }
}
