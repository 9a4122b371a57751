/*
 * Writes one fixed debug message through Timber.
 */
package app.debug

import timber.log.Timber

object TranslationsLogger {

    fun logDebugTranslations(importedTranslations: Boolean) {
        Timber.d("debug_translations_json")
    }
}
