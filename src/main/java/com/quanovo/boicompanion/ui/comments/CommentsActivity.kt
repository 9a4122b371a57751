/*
 * Shows the comments for one card, passed in through the launch intent, and lets a signed-in user
 * post new ones. onCreate reads the card, sets up the toolbar, starts loadComments, builds the
 * Google client and calls updateLoginState. updateLoginState shows either the sign-in button or
 * the comment input, based on the Firebase user. Signing in runs from the button through the
 * Google sign-in screen to onActivityResult, then firebaseAuthWithGoogle, and ends back in
 * updateLoginState. Sending a comment posts it through CardRepository and then reloads the list
 * scrolled to the end; commentsSubscription makes sure only one load is live at a time.
 */
package com.quanovo.boicompanion.ui.comments

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carddata.BaseActivity
import app.carddata.CardRepository
import app.util.getThemeResourceId
import app.util.hideKeyboard
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.Card
import comments.Comment
import comments.CommentsAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Implements OnConnectionFailedListener because enableAutoManage in onCreate takes this activity
 * as its failure listener.
 */
class CommentsActivity : BaseActivity(), GoogleApiClient.OnConnectionFailedListener {

    companion object {
        /**
         * Puts the card into the intent under cardExtraKey; onCreate reads it back as a Parcelable
         * and casts it to Card.
         */
        fun createLaunchIntent(context: Context, card: Card): Intent {
            val intent = Intent(context, CommentsActivity::class.java)
            intent.putExtra(cardExtraKey, card)
            return intent
        }

        /**
         * Written by createLaunchIntent; onCreate reads the card back under the same key.
         */
        val cardExtraKey = "card"
    }

    /**
     * Replaced by a new adapter on each successful load that returns at least one comment.
     */
    var commentsAdapter: CommentsAdapter? = null
    private var commentWatcher: TextWatcher? = null
    /**
     * Holds the comments load that is running now; loadComments and onDestroy dispose it.
     */
    private var commentsSubscription: Disposable? = null
    /**
     * Built in onCreate; both the sign-in intent and sign-out use it.
     */
    lateinit var googleApiClient: GoogleApiClient
    private val firebaseAuth = FirebaseAuth.getInstance()

    /**
     * onActivityResult matches this code to pick out the result of the Google sign-in screen.
     */
    private val signInRequestCode = 9001
    lateinit var card: Card

    /**
     * Read from firebaseAuth on every access; null means signed out, which hides the comment input
     * and makes onSendClicked do nothing.
     */
    val currentUser
        get() = firebaseAuth.currentUser

    /**
     * Turns the Google ID token into a Firebase credential and signs in with it. On completion it
     * hides the login spinner and refreshes the UI whether or not sign-in worked; a failure also
     * shows a toast.
     */
    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        Timber.d("firebaseAuthWithGoogle:${account.id!!}")
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        firebaseAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                Timber.d("signInWithCredential:onComplete:%s", task.isSuccessful)
                findViewById<ProgressBar>(R.id.comments_activity_login_loading).visibility = View.GONE
                updateLoginState()
                if (!task.isSuccessful) {
                    Timber.w("signInWithCredential ${task.exception}")
                    Toast.makeText(
                        this@CommentsActivity,
                        "Authentication failed.",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
    }

    private fun loadComments(scrollToEnd: Boolean = false) {
        // A load still running is replaced by this one.
        commentsSubscription?.dispose()
        commentsSubscription = CardRepository.observeCardComments(card.id)
            .timeout(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Each load starts from a clean state: error and empty labels hidden, spinner
                // shown, and the list made invisible with alpha 0 rather than removed.
                findViewById<TextView>(R.id.comments_activity_error).visibility = View.GONE
                findViewById<ProgressBar>(R.id.comments_activity_loading).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.id_comments_comments).alpha = 0F
                findViewById<TextView>(R.id.comments_activity_empty).visibility = View.GONE
            }
            .doOnComplete { findViewById<ProgressBar>(R.id.comments_activity_loading).visibility = View.GONE }
            .subscribe(
                { comments ->
                    (supportActionBar)?.setSubtitle(resources.getString(R.string.comments_counter, comments.size))
                    findViewById<TextView>(R.id.comments_activity_empty).visibility =
                        if (comments.isEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // An empty result leaves the list at alpha 0 and keeps the old adapter; only
                    // the empty label is shown.
                    if (comments.isNotEmpty()) {
                        val recycler = findViewById<RecyclerView>(R.id.id_comments_comments)
                        recycler.alpha = 1F
                        // Each list gets a fresh adapter and layout manager instead of updating
                        // the old one.
                        commentsAdapter = CommentsAdapter(this, comments)
                        recycler.layoutManager = LinearLayoutManager(this)
                        recycler.adapter = commentsAdapter
                        if (scrollToEnd) {
                            // Scrolls to the last index; with 5 comments it goes to position 4.
                            recycler.scrollToPosition(comments.size - 1)
                        }
                    }
                },
                {
                    Timber.e(it)
                    findViewById<ProgressBar>(R.id.comments_activity_loading).visibility = View.GONE
                    findViewById<TextView>(R.id.comments_activity_error).visibility = View.VISIBLE
                }
            )
    }

    private fun onSignInClicked(activity: CommentsActivity, view: View) {
        findViewById<ProgressBar>(R.id.comments_activity_login_loading).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R.id.comments_activity_sign_button).visibility = View.GONE
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        startActivityForResult(signInIntent, signInRequestCode)
    }

    private fun onSendClicked(activity: CommentsActivity, view: View) {
        // Returns with no feedback when nobody is signed in.
        val user = currentUser ?: return
        val commentEditText = findViewById<EditText>(R.id.id_comments_commentEdit)
        // The input is locked while posting so the text being sent can't change.
        commentEditText.isEnabled = false
        activity.hideKeyboard()
        findViewById<ProgressBar>(R.id.comments_activity_send_loading).visibility = View.VISIBLE
        // The comment stores the user's name, the text, the creation time as epoch millis in a
        // string, the photo URL as a string, and the uid.
        val comment = Comment(
            user.displayName, commentEditText.text.toString(),
            "${DateTime().millis}", "${user.photoUrl}", user.uid
        )
        CardRepository.postComment(comment, card.id)
            .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .timeout(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("doOnSubscribe")
                findViewById<AppCompatImageButton>(R.id.comments_activity_send_button).isEnabled = false
            }
            .doOnComplete {
                Timber.d("doOnComplete")
                commentEditText.isEnabled = true
                findViewById<ProgressBar>(R.id.comments_activity_send_loading).visibility = View.GONE
                // Reloads with scrollToEnd set, so the list jumps to its last position once the
                // new list arrives.
                loadComments(true)
                // Clearing the text makes the watcher hide the send button again, because the text
                // is now empty.
                commentEditText.text = null
                findViewById<AppCompatImageButton>(R.id.comments_activity_send_button).isEnabled = true
                Toast.makeText(activity, R.string.comments_post_success, Toast.LENGTH_LONG).show()
            }
            .subscribe(
                {
                    Timber.d("subscribe")
                },
                {
                    Timber.e(it)
                    // On failure the inputs are restored but the text is kept, so the user can
                    // send it again.
                    commentEditText.isEnabled = true
                    findViewById<ProgressBar>(R.id.comments_activity_send_loading).visibility =
                        View.GONE
                    findViewById<AppCompatImageButton>(R.id.comments_activity_send_button).isEnabled = true
                    Toast.makeText(activity, R.string.comments_post_fail, Toast.LENGTH_LONG).show()
                }
            )


    }

    /**
     * Runs on create, after sign-in, after a failed sign-in and after sign-out. Each run replaces
     * the text watcher and the profile image click listener.
     */
    private fun updateLoginState() {
        findViewById<ProgressBar>(R.id.comments_activity_login_loading).visibility = View.GONE
        // Signed-out users see only the sign-in button; signed-in users see only the comment
        // group.
        val isSignedOut = currentUser == null
        findViewById<AppCompatButton>(R.id.comments_activity_sign_button).visibility =
            if (isSignedOut) {
                View.VISIBLE
            } else {
                View.GONE
            }
        findViewById<Group>(R.id.comments_activity_comment_group).visibility =
            if (isSignedOut) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The photo URL is null when signed out; RoundedCorners(6) rounds the corners with a
        // 6-pixel radius.
        Glide.with(this).load(currentUser?.photoUrl)
            .apply(RequestOptions().centerCrop())
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(6)))
            .into(findViewById<ImageView>(R.id.id_comments_profileImage))
        // The old watcher is removed before a new one is made, so repeated calls leave only one
        // watcher on the field.
        findViewById<EditText>(R.id.id_comments_commentEdit).removeTextChangedListener(commentWatcher)
        commentWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The send button shows only while the field has text; for example, it is hidden again
            // when the text is cleared after a post.
            override fun afterTextChanged(s: Editable?) {
                findViewById<AppCompatImageButton>(R.id.comments_activity_send_button).visibility =
                    if (s!!.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }

        }
        findViewById<EditText>(R.id.id_comments_commentEdit).addTextChangedListener(commentWatcher)
        // Tapping the profile image offers to sign out
        findViewById<ImageView>(R.id.id_comments_profileImage).setOnClickListener {
            val dialog = AlertDialog.Builder(this)
            dialog.setMessage(R.string.comments_logout)
            dialog.setPositiveButton(R.string.comments_logout_positive) { d, _ ->
                currentUser?.delete()
                // Signs out of both Firebase and the Google client, then redraws the UI so the
                // sign-in button comes back.
                firebaseAuth.signOut()
                FirebaseAuth.getInstance().signOut()
                googleApiClient.maybeSignOut()
                Auth.GoogleSignInApi.signOut(googleApiClient)
                updateLoginState()
                d.cancel()
            }
            dialog.setNegativeButton(R.string.comments_logout_negative) { d, _ ->
                d.cancel()
            }
            dialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for the sign-in request that carry data are handled here.
        if (requestCode == signInRequestCode && data != null) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null && result.isSuccess) {
                val account = result.signInAccount
                if (account != null) {
                    firebaseAuthWithGoogle(account)
                }
            } else {
                // A failed sign-in goes back through updateLoginState, which hides the spinner and
                // shows the sign-in button again.
                Timber.e("Google Sign In failed.")
                updateLoginState()
            }
        }
    }

    override fun onDestroy() {
        // Disposing the load stops its callbacks from touching views after the activity is
        // destroyed.
        commentsSubscription?.dispose()
        super.onDestroy()
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        // This only logs the failure; no recovery is tried.
        Timber.d("onConnectionFailed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comments)
        // The card must be read before loadComments and the title, since both use the lateinit
        // card; `!!` throws if the extra is missing.
        card = intent.getParcelableExtra<Parcelable>(cardExtraKey)!! as Card
        setSupportActionBar(findViewById(R.id.id_comments_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The back arrow is wrapped and tinted with the theme's contrast color so it stands out
        // against the toolbar.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp)!!
        supportActionBar?.setHomeAsUpIndicator(
            DrawableCompat.wrap(drawable)
                .also {
                    DrawableCompat.setTint(it, currentTheme().primaryContrastColor)
                }
        )
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(card.title)
        loadComments()
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle.
        googleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
            .build()

        updateLoginState()

        // The click listeners go on after the Google client exists, because sign-in and sign-out
        // both need it.
        findViewById<AppCompatButton>(R.id.comments_activity_sign_button).setOnClickListener {
            onSignInClicked(this, it)
        }

        findViewById<AppCompatImageButton>(R.id.comments_activity_send_button).setOnClickListener {
            onSendClicked(this, it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.comments_menu, menu)
        // Tints every menu icon with the theme's contrast color; mutate() gives each icon its own
        // drawable state, so the tint doesn't spread to other users of the same drawable.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.icon?.apply {
                mutate()
                setColorFilter(
                    ContextCompat.getColor(
                        this@CommentsActivity,
                        this@CommentsActivity.getThemeResourceId(R.attr.primaryContrastColorTheme)
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // A manual refresh reloads the list without scrolling to the end.
            R.id.action_refresh -> {
                loadComments()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
