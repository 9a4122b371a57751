// Stand-in for Firebase Analytics: writes logged events to logcat.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("Analytics", "event $name $params")
    }

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}
