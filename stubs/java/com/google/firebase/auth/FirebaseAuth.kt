// Stand-in for Firebase Auth: signs in with credentials issued by the stand-in Google sign-in service.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.SignInService
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor() {
    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = credential.account
            ?: return Tasks.forException(FirebaseException("The supplied auth credential is malformed or has expired."))
        // The uid here is the Google account id (empty when absent), whereas Firebase assigns its
        // own uid.
        val user = FirebaseUser(account.displayName, account.photoUrl, account.id.orEmpty())
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    internal fun forget(user: FirebaseUser) {
        if (currentUser?.uid == user.uid) currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val displayName: String?, val photoUrl: Uri?, val uid: String) {
    /**
     * Always succeeds locally, unlike Firebase, which deletes the account on the server and can
     * fail.
     */
    fun delete(): Task<Void> {
        FirebaseAuth.getInstance().forget(this)
        return TaskCompletionSource<Void>().apply { setResult(null) }.task
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class AuthCredential internal constructor(internal val account: GoogleSignInAccount?)

object GoogleAuthProvider {
    /** Finds the account the sign-in service issued this id token for; an unknown token gives a credential that fails. */
    @Suppress("UNUSED_PARAMETER")
    fun getCredential(idToken: String?, accessToken: String?) = AuthCredential(SignInService.accountFor(idToken))
}
