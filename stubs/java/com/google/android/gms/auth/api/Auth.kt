// Stand-in for Google Play services Auth: entry points of the stand-in Google sign-in service.
package com.google.android.gms.auth.api

import com.google.android.gms.auth.api.signin.GoogleSignInApi
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.SignInService
import com.google.android.gms.common.api.Api

object Auth {
    val GoogleSignInApi: GoogleSignInApi = SignInService
    val GOOGLE_SIGN_IN_API = Api<GoogleSignInOptions>()
}
