// Stand-in for Google Play services GoogleApiClient and Api: connects at once, only the sign-in API is served.
package com.google.android.gms.common.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult

class Api<O> internal constructor()

class GoogleApiClient private constructor(internal val apis: Map<Api<*>, Any?>) {
    fun maybeSignOut() = Auth.GoogleSignInApi.signOut(this)

    @Suppress("UNUSED_PARAMETER")
    class Builder(context: Context) {
        private val apis = HashMap<Api<*>, Any?>()

        // Ignores both arguments and never calls the listener, unlike Play services, which
        // connects and disconnects with the activity.
        @Suppress("UNUSED_PARAMETER")
        fun enableAutoManage(activity: FragmentActivity, listener: OnConnectionFailedListener) = this
        fun <O> addApi(api: Api<O>, options: O) = apply { apis[api] = options }
        fun build() = GoogleApiClient(apis)
    }

    interface OnConnectionFailedListener {
        fun onConnectionFailed(result: ConnectionResult)
    }
}
