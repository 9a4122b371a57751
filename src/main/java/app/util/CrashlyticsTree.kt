/*
 * Forwards only ERROR-priority Timber logs to Crashlytics, attaching tag and message as custom
 * keys.
 */
package app.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority != Log.ERROR) {
            return
        }

        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("priority", priority)
            setCustomKey("tag", tag ?: "")
            setCustomKey("message", message)
            if (t != null) {
                recordException(t)
            } else {
                // Without a throwable, the message is wrapped in a new Throwable so a report is
                // still recorded.
                recordException(Throwable(message))
            }
        }
    }

}
