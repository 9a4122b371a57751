/*
 * Drives CommentsActivity through reading a card's comments, signing in, posting, signing out and
 * refreshing, then checks the empty and error screens and the repository's comment stream across
 * all cards. Each test seeds or edits the "comments" node of the test database before or after
 * loadDatabase. It then opens the screen for one card id and reads back the action-bar subtitle,
 * the bound list rows and view visibility. Posting depends on the sign-in result being delivered
 * first, because the comment group stays hidden until then.
 */
package com.quanovo.boicompanion

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.carddata.CardRepository
import com.google.firebase.database.FirebaseDatabase
import com.quanovo.boicompanion.ui.comments.CommentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class CommentsTest : AppTest() {
    /**
     * Root node holding each card's comments under "<cardId>/comments/<key>"; tests write here
     * directly to stand for comments from other users.
     */
    private val comments get() = FirebaseDatabase.getInstance().reference.child("comments")
    private fun open(id: String) = launch(CommentsActivity::class.java, CommentsActivity.createLaunchIntent(app, card(id))).get()
    private fun CommentsActivity.shown(id: Int) = view<View>(id).visibility == View.VISIBLE
    /**
     * Reads every message by creating and binding a fresh holder per position with view type 0, so
     * rows that are off screen are read too; newly added comments come out last.
     */
    private fun CommentsActivity.messages() = view<RecyclerView>(R.id.id_comments_comments).let { list ->
        val a = list.adapter!!
        (0 until a.itemCount).map { i -> a.createViewHolder(list, 0).also { a.bindViewHolder(it, i) }.itemView.findViewById<TextView>(R.id.comment_message).text.toString() }
    }
    /**
     * Idles after the click so posted work and database callbacks finish before the next
     * assertion.
     */
    private fun tap(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick().also { idle() }

    @Test
    fun readSignInPostSignOutAndRefresh() {
        loadDatabase()
        val screen = open("treasure_tin_compass")
        assertEquals("3 comments", screen.supportActionBar!!.subtitle)
        assertEquals(listOf("Great with a coin-heavy hand.", "Peeking before a fight saved me twice.", "Underrated early pick."), screen.messages())
        assertEquals(View.GONE, screen.view<View>(R.id.comments_activity_comment_group).visibility)

        tap(screen, R.id.comments_activity_sign_button)
        // The sign-in flow is started for a result; feeding RESULT_OK back with the same intent as
        // data completes the login, after which the sign button hides and the comment group
        // appears.
        val signIn = shadowOf(screen).nextStartedActivityForResult.intent
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, signIn)
        idle()
        assertEquals(View.GONE, screen.view<View>(R.id.comments_activity_sign_button).visibility)
        assertEquals(View.VISIBLE, screen.view<View>(R.id.comments_activity_comment_group).visibility)

        screen.view<EditText>(R.id.id_comments_commentEdit).setText("Pairs well with Wren.")
        tap(screen, R.id.comments_activity_send_button)
        // Advancing the main looper by 500 ms lets delayed work from sending run before the toast,
        // count and cleared input are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        idle()
        assertEquals(string(R.string.comments_post_success), lastToast())
        assertEquals("4 comments", screen.supportActionBar!!.subtitle)
        assertEquals("Pairs well with Wren.", screen.messages().last())
        assertEquals("", screen.view<EditText>(R.id.id_comments_commentEdit).text.toString())

        // The profile image opens a confirmation dialog whose positive button signs out and clears
        // currentUser.
        tap(screen, R.id.id_comments_profileImage)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.VISIBLE, screen.view<View>(R.id.comments_activity_sign_button).visibility)
        assertEquals(View.GONE, screen.view<View>(R.id.comments_activity_comment_group).visibility)
        assertNull(screen.currentUser)

        // Key and time share one millisecond value that is larger than any existing comment's; the
        // refresh menu item reloads the list, taking the subtitle from 4 to 5.
        comments.updateChildren(mapOf("treasure_tin_compass/comments/9999999999999" to mapOf("username" to "Dee", "message" to "Late note.", "time" to "9999999999999", "photoUrl" to "null", "userUID" to "uid-dee")))
        shadowOf(screen).clickMenuItem(R.id.action_refresh)
        idle()
        assertEquals("5 comments", screen.supportActionBar!!.subtitle)
        assertEquals("Late note.", screen.messages().last())
    }

    @Test
    fun emptyAndErrorStates() {
        // A comment holding only a username is stored before the load, so this card's comments
        // cannot be read and its screen ends in the error state with the loading view hidden.
        comments.updateChildren(mapOf("loot_moth_tonic/comments/1" to mapOf("username" to "No message")))
        loadDatabase()
        // A card with no stored comments shows the empty view rather than the error view.
        val empty = open("loot_copper_button")
        assertEquals("0 comments", empty.supportActionBar!!.subtitle)
        assertEquals(true to false, empty.shown(R.id.comments_activity_empty) to empty.shown(R.id.comments_activity_error))
        val broken = open("loot_moth_tonic")
        assertEquals(true to false, broken.shown(R.id.comments_activity_error) to broken.shown(R.id.comments_activity_loading))
    }

    @Test
    fun allCommentsNewestFirstUpToTheLimit() {
        // The added comment's time lies between two existing ones, so it must come second in the
        // newest-first stream across all cards.
        comments.updateChildren(mapOf("loot_copper_button/comments/1704200000000" to mapOf("username" to "Eli", "message" to "Between.", "time" to "1704200000000", "photoUrl" to "null", "userUID" to "uid-eli")))
        loadDatabase()
        // Without a limit the stream merges comments from every card; single() enforces that each
        // observer received exactly one list.
        val all = CardRepository.observeComments().test()
        // A limit of 2 keeps only the two newest.
        val two = CardRepository.observeComments(2).test()
        idle()
        assertEquals(listOf("Chidi", "Eli", "Bruno", "Ana"), all.values().single().map { it.username })
        assertEquals(listOf("Chidi", "Eli"), two.values().single().map { it.username })
    }
}
