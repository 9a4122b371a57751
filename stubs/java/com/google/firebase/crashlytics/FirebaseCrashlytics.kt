// Stand-in for Firebase Crashlytics: writes log lines, custom keys and exceptions to logcat.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun setCustomKey(key: String, value: String) {
        Log.d(TAG, "key $key = $value")
    }

    fun setCustomKey(key: String, value: Boolean) = setCustomKey(key, value.toString())

    fun setCustomKey(key: String, value: Int) = setCustomKey(key, value.toString())

    /**
     * Only writes to logcat, unlike Crashlytics, which keeps it as a non-fatal report for upload.
     */
    fun recordException(throwable: Throwable) {
        Log.e(TAG, "recorded exception", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        fun getInstance(): FirebaseCrashlytics = instance
    }
}
