package app.extensions

/**
 * The platform the app runs on; [app] gives its Application.
 */
object Platform

object AnalyticsKeys {
    /**
     * Where analytics events are logged from.
     */
    val SOURCE = Platform
}
