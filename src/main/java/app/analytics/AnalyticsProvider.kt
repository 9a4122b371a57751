package app.analytics

import app.extensions.Platform
import app.extensions.app
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsProvider {
    fun getFirebaseAnalytics(source: Platform): FirebaseAnalytics = FirebaseAnalytics.getInstance(source.app)
}
