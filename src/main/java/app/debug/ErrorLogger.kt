package app.debug

import ne.a_2

object ErrorLogger {

    /**
     * error.message may be null. The throwable itself is always passed.
     */
    fun logError(error: Throwable) {
        a_2.d(error, "Debug error: %s", error.message)
    }
}
