/*
 * Process-wide holder of one SharedPreferences file plus typed read and write helpers. init must
 * run before prefs, remove, put or getPreference is used; until then the lateinit field throws on
 * access. Writes go through an editor and apply, so they reach memory at once and disk later.
 */
package app.carddata

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcelable
import com.google.gson.Gson

class PrefsHolder {
    companion object {
        private lateinit var pSharedPreferences: SharedPreferences
        private lateinit var pFile: String

        val prefs: SharedPreferences
            get() = pSharedPreferences

        fun remove(key: String) {
            prefs.edit().remove(key).apply()
        }

        fun init(sharedPreferencesFile: String, context: Context) {
            pFile = sharedPreferencesFile
            pSharedPreferences = context.getSharedPreferences(pFile, Context.MODE_PRIVATE)
        }

        /**
         * The object is stored as Gson JSON text under the key; reading it back needs a getString
         * followed by a Gson parse into the class.
         */
        fun putParcelable(key: String, value: Parcelable) {
            val editor = prefs.edit()
            editor.putString(key, Gson().toJson(value))

            editor.apply()
        }

        fun <T : Any> put(key: String, value: T) {
            val editor = prefs.edit()
            // The Parcelable branch writes through putParcelable's own editor, leaving this editor
            // empty; a value of any type not listed, such as Double, writes nothing.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                is Parcelable -> putParcelable(key, value)
            }
            editor.apply()
        }

        fun <T : Any> putPreference(preferenceKey: PreferenceKey, value: T) {
            this.put(preferenceKey.key, value)
        }

        /**
         * The stored value of the key, read with the type of the default; the default when nothing
         * is stored. Mirrors put: other types give the default.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> getPreference(preferenceKey: PreferenceKey, default: T): T {
            val key = preferenceKey.key
            // Example: getPreference(PreferenceKey.DARK_MODE, false) calls getBoolean("dark_mode",
            // false). If the key holds a value of another type, SharedPreferences throws
            // ClassCastException.
            return when (default) {
                is String -> prefs.getString(key, default)
                is Int -> prefs.getInt(key, default)
                is Boolean -> prefs.getBoolean(key, default)
                is Float -> prefs.getFloat(key, default)
                is Long -> prefs.getLong(key, default)
                else -> default
            } as T
        }
    }
}
