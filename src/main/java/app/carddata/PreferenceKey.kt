/*
 * Maps each app setting to the string key it is stored under in SharedPreferences. toString
 * returns that key, so a constant placed in a string template or passed where text is expected
 * yields the stored key, for example "dark_mode".
 */
package app.carddata

enum class PreferenceKey(val key: String) {
    OFFLINE_MODE("offline_mode"),
    DARK_MODE("dark_mode"),
    LANGUAGE_SELECTED("language_select"),
    LANGUAGE_ONLY_EFFECTS_SELECTED("language_effects"),
    HIDE_BASE_BOX("hide_base_box"),
    HIDE_GOLD_BOX("hide_gold_box"),
    HIDE_PLUS_BOX("hide_plus_box"),
    HIDE_TARGET_BOX("hide_target_box"),
    HIDE_TAPEWORM_BOX("hide_tapeworm_box"),
    THEME_SELECTED("theme_select"),
    APP_OPEN("app_open"),
    CARD_OPEN("card_open"),
    RATING_DISMISS_NUMBER("rating_dismiss_number"),
    RATING_LAST_DISPLAY("rating_last_display"),
    RATING_NEVER_AGAIN("rating_never_again"),
    RATING_DISMISSED("rating_dismissed"),
    CUSTOM_FONT("custom_font");

    override fun toString(): String {
        return key
    }
}
