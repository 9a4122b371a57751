// Stand-in for Google Sign-In: a local sign-in service whose account comes from system properties (signin.name, signin.id, signin.photo).
package com.google.android.gms.auth.api.signin

import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.GoogleApiClient

interface GoogleSignInApi {
    fun getSignInIntent(client: GoogleApiClient): Intent
    fun getSignInResultFromIntent(data: Intent): GoogleSignInResult?
    fun signOut(client: GoogleApiClient)
}

class GoogleSignInAccount internal constructor(
    val id: String?,
    val idToken: String?,
    val displayName: String?,
    val email: String?,
    val photoUrl: Uri?
)

class GoogleSignInResult internal constructor(val signInAccount: GoogleSignInAccount?) {
    val isSuccess: Boolean get() = signInAccount != null
}

class GoogleSignInOptions private constructor(internal val serverClientId: String?, internal val email: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId
        private var email = options.email

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }
        fun requestEmail() = apply { email = true }
        fun build() = GoogleSignInOptions(serverClientId, email)
    }

    companion object {
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}

/** Issues accounts for the sign-in intent and keeps them by id token until sign-out. */
internal object SignInService : GoogleSignInApi {
    private const val EXTRA_ID_TOKEN = "idToken"
    private val issued = HashMap<String, GoogleSignInAccount>()

    @Synchronized
    fun accountFor(idToken: String?) = issued[idToken]

    /**
     * Unlike Google Sign-In, no account picker is shown: building the intent already issues the
     * account, and a later call for the same id replaces it.
     */
    @Synchronized
    override fun getSignInIntent(client: GoogleApiClient): Intent {
        val id = System.getProperty("signin.id", "user-1")
        val photo = System.getProperty("signin.photo", "")
        val token = "id-token-$id"
        issued[token] = GoogleSignInAccount(id, token, System.getProperty("signin.name", "Test User"),
            "$id@example.com", if (photo.isEmpty()) null else Uri.parse(photo))
        return Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra(EXTRA_ID_TOKEN, token)
    }

    @Synchronized
    override fun getSignInResultFromIntent(data: Intent) = GoogleSignInResult(data.getStringExtra(EXTRA_ID_TOKEN)?.let { issued[it] })

    /**
     * signOut forgets every issued account and returns nothing, whereas Play services returns a
     * PendingResult.
     */
    @Synchronized
    override fun signOut(client: GoogleApiClient) = issued.clear()
}
