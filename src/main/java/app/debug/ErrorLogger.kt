/*
 * Logs a throwable and its message at debug level through Timber.
 */
package app.debug

import timber.log.Timber

object ErrorLogger {

    fun logError(error: Throwable) {
        Timber.d(error, "Debug error: %s", error.message)
    }
}
