/*
 * Holds the eleven colors resolved from one theme style, filled in a fixed order by
 * ThemeName.getColors.
 */
package app.theme

data class ThemeColors(
    val accentColor: Int,
    val primaryColor: Int,
    val primaryDarkColor: Int,
    val accentContrastColor: Int,
    val primaryContrastColor: Int,
    val secondaryContrastColor: Int,
    val primaryTextColor: Int,
    val secondaryTextColor: Int,
    val invertedColor: Int,
    val primaryBackgroundColor: Int,
    val secondaryBackgroundColor: Int
)
