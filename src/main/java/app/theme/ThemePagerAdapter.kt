/*
 * Pages through every theme in enum order, one ThemeFragment per page, passing the custom-font
 * flag to each page it creates. The enum maps each theme to its title, description, and light or
 * dark style resources. getColors builds a ThemeColors by resolving a fixed list of color
 * attributes against one style resource, one attribute at a time through resolveColor. saveState
 * drops the saved per-page states before the bundle is returned.
 */
package app.theme

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quanovo.boicompanion.R

@Suppress("DEPRECATION")
class ThemePagerAdapter(manager: FragmentManager, private val customFont: Boolean) :
    FragmentStatePagerAdapter(manager) {

    /**
     * Ordinal order is page order: getItem and getCount use values(), and ThemeFragment stores the
     * ordinal in its arguments.
     */
    enum class ThemeName {
        DEFAULT,
        BLANK_CARD,
        STEVEN,
        BRIMSTONE,
        NUMBER_ONE,
        ZODIAC,
        ROTTEN_BABY,
        GUPPY,
        SACK_HEAD,
        PIGGY_BANK,
        MOMS_PURSE,
        PROPTOSIS,
        MISSING_NO;

        fun getTitleRes(): Int {
            return when (this) {
                DEFAULT -> R.string.theme_default
                GUPPY -> R.string.theme_guppy
                BRIMSTONE -> R.string.theme_brimstone
                ROTTEN_BABY -> R.string.theme_rottenbaby
                STEVEN -> R.string.theme_steven
                BLANK_CARD -> R.string.theme_blankcard
                SACK_HEAD -> R.string.theme_sackhead
                PROPTOSIS -> R.string.theme_proptosis
                PIGGY_BANK -> R.string.theme_piggybank
                ZODIAC -> R.string.theme_zodiac
                NUMBER_ONE -> R.string.theme_numberone
                MOMS_PURSE -> R.string.theme_momspurse
                MISSING_NO -> R.string.theme_missingno
            }
        }

        fun getDescriptionRes(): Int {
            return when (this) {
                DEFAULT -> R.string.theme_description_default
                GUPPY -> R.string.theme_description_guppy
                BRIMSTONE -> R.string.theme_description_brimstone
                ROTTEN_BABY -> R.string.theme_description_rottenbaby
                STEVEN -> R.string.theme_description_steven
                BLANK_CARD -> R.string.theme_description_blankcard
                SACK_HEAD -> R.string.theme_description_sackhead
                PROPTOSIS -> R.string.theme_description_proptosis
                PIGGY_BANK -> R.string.theme_description_piggybank
                ZODIAC -> R.string.theme_description_zodiac
                NUMBER_ONE -> R.string.theme_description_numberone
                MOMS_PURSE -> R.string.theme_description_momspurse
                MISSING_NO -> R.string.theme_description_missingno
            }
        }

        /**
         * Picks the Dark or Light style for the constant. MOMS_PURSE maps to the RuneBag styles.
         */
        fun getStyleRes(darkMode: Boolean): Int {
            return if (darkMode) {
                when (this) {
                    DEFAULT -> R.style.Default_Dark
                    GUPPY -> R.style.Guppy_Dark
                    BRIMSTONE -> R.style.Brimstone_Dark
                    ROTTEN_BABY -> R.style.RottenBaby_Dark
                    STEVEN -> R.style.Steven_Dark
                    BLANK_CARD -> R.style.BlankCard_Dark
                    SACK_HEAD -> R.style.SackHead_Dark
                    PROPTOSIS -> R.style.Proptosis_Dark
                    PIGGY_BANK -> R.style.PiggyBank_Dark
                    ZODIAC -> R.style.Zodiac_Dark
                    NUMBER_ONE -> R.style.NumberOne_Dark
                    MOMS_PURSE -> R.style.RuneBag_Dark
                    MISSING_NO -> R.style.MissingNo_Dark
                }
            } else {
                when (this) {
                    DEFAULT -> R.style.Default_Light
                    GUPPY -> R.style.Guppy_Light
                    BRIMSTONE -> R.style.Brimstone_Light
                    ROTTEN_BABY -> R.style.RottenBaby_Light
                    STEVEN -> R.style.Steven_Light
                    BLANK_CARD -> R.style.BlankCard_Light
                    SACK_HEAD -> R.style.SackHead_Light
                    PROPTOSIS -> R.style.Proptosis_Light
                    PIGGY_BANK -> R.style.PiggyBank_Light
                    ZODIAC -> R.style.Zodiac_Light
                    NUMBER_ONE -> R.style.NumberOne_Light
                    MOMS_PURSE -> R.style.RuneBag_Light
                    MISSING_NO -> R.style.MissingNo_Light
                }
            }
        }

        /**
         * Reads one attribute from the given style resource rather than from the context's own
         * attributes, and returns 0 when that style does not define it. The TypedArray is recycled
         * before the value is returned.
         */
        private fun resolveColor(
            context: Context,
            @AttrRes attr: Int,
            darkMode: Boolean,
            theme: Int
        ): Int {
            val styledAttr = context.theme!!.obtainStyledAttributes(theme, intArrayOf(attr))
            val value = styledAttr.getColor(0, 0)
            styledAttr.recycle()
            return value
        }

        /**
         * darkMode only matters when theme is left at its default. For example, getColors(ctx,
         * true) resolves against this constant's Dark style, while an explicit theme resource
         * overrides it.
         */
        fun getColors(
            context: Context,
            darkMode: Boolean = false,
            theme: Int = getStyleRes(darkMode)
        ): ThemeColors {
            // The order here matters: each attribute's index is the index used in the mapping
            // below, so resolved[1] from primaryColorTheme becomes primaryColor. A new attribute
            // must be added both here and in that mapping at the same position.
            val attrs = intArrayOf(
                R.attr.accentColorTheme,
                R.attr.primaryColorTheme,
                R.attr.primaryDarkColorTheme,
                R.attr.accentContrastColorTheme,
                R.attr.primaryContrastColorTheme,
                R.attr.secondaryContrastColorTheme,
                R.attr.primaryTextColorTheme,
                R.attr.secondaryTextColorTheme,
                R.attr.invertedColorTheme,
                R.attr.primaryBackgroundColorTheme,
                R.attr.secondaryBackgroundColorTheme
            )
            // Makes one obtainStyledAttributes call per attribute, giving eleven values in list
            // order.
            val resolved =
                attrs.map { attr -> resolveColor(context, attr, darkMode, theme) }
            return ThemeColors(
                accentColor = resolved[0],
                primaryColor = resolved[1],
                primaryDarkColor = resolved[2],
                accentContrastColor = resolved[3],
                primaryContrastColor = resolved[4],
                secondaryContrastColor = resolved[5],
                primaryTextColor = resolved[6],
                secondaryTextColor = resolved[7],
                invertedColor = resolved[8],
                primaryBackgroundColor = resolved[9],
                secondaryBackgroundColor = resolved[10]
            )
        }
    }

    /**
     * Keeps the base adapter's bundle but sets its states entry to null, so the saved per-page
     * fragment states are not carried in the returned bundle. A null bundle passes through
     * unchanged.
     */
    override fun saveState(): Parcelable? {
        val bundle = super.saveState() as Bundle?
        // Clear the saved fragment states array
        bundle?.putParcelableArray("states", null)
        return bundle
    }

    override fun getItem(position: Int): Fragment {
        // position is expected to lie within 0 until getCount. Each call builds a new fragment,
        // choosing its theme by ordinal.
        return ThemeFragment.newInstance(ThemeName.values()[position], customFont)
    }

    override fun getCount(): Int {
        // One page per theme constant, thirteen in all.
        return ThemeName.values().size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles carry only the zero-based position, not the theme name; the first page reads Page
        // 0.
        return "Page $position"
    }

}
