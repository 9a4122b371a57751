/*
 * Goes through each language in the "onesky" translations and finds effect keys that have no
 * string there or in the "bot" translations for that language. It then logs them language by
 * language. Effects come from the passed database, but translations come from the repository's
 * currently loaded database.
 */
package app.debug

import app.carddata.CardRepository
import com.quanovo.boicompanion.objects.CardDatabase
import timber.log.Timber

object MissingTranslationsChecker {

    fun logMissingTranslations(cardDatabase: CardDatabase) {
        Timber.d("onViewCreated: start")
        val missingTranslations: HashMap<String, HashMap<String, String>> = HashMap()

        val effectsHashMap = cardDatabase.getEffectsHashMap()

        // Both maps are keyed first by language, then by string key.
        val bot = CardRepository.getDatabase()?.translations?.get("bot") as HashMap<String, HashMap<String, String>>
        val oneSky = CardRepository.getDatabase()?.translations?.get("onesky") as HashMap<String, HashMap<String, String>>

        val syncIterator: MutableIterator<Map.Entry<String, HashMap<String, String>>> = oneSky.entries.iterator()
        while (syncIterator.hasNext()) {
            val entry = syncIterator.next()
            val language = entry.key
            val strings = entry.value
            val missingForLanguage = hashMapOf<String, String>()

            // Check for keys missing in the current language and not in "bot"
            for ((key, value) in effectsHashMap) {
                // A key counts as missing only when "bot" has the language at all. For example, a
                // key absent from onesky "fr" and bot "fr" is reported, but with no bot "fr" entry
                // nothing is reported for "fr".
                if (!strings.containsKey(key) && bot.containsKey(language)) {
                    val botStrings = bot[language] as HashMap<String, String>
                    if (!botStrings.containsKey(key)) {
                        // Stores the effect's own text, so the log pairs each key with its effect.
                        missingForLanguage[key] = value as String
                    }
                }
            }

            // Add missing translations for this language to the result
            if (missingForLanguage.isNotEmpty()) {
                missingTranslations[language] = missingForLanguage
            }

            //log each
            Timber.d("onViewCreated: MISSING $language $missingForLanguage")
        }
        Timber.d("onViewCreated: ")
    }
}
