package app.debug

import ne.a_2

/**
 * Used by the debug screen's print-translations button.
 */
object TranslationsLogger {

    fun logDebugTranslations(importedTranslations: Boolean) {
        a_2.a("debug_translations_json")
    }
}
