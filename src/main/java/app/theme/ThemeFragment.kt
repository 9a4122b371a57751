/*
 * Shows a preview card for one theme on a pager page. The theme and a font flag arrive through the
 * arguments bundle written by newInstance and are read back in onCreateView. onViewCreated then
 * sets the title and description text, applying the custom font first when the flag is on.
 * colorViews finishes the page: it resolves the theme's colors for the host activity's current
 * dark-mode switch state and tints the background, the two images, the card and both texts.
 */
package app.theme

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import app.carddata.BaseFragment
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.ui.home.theme.ThemeActivity

class ThemeFragment : BaseFragment() {

    /**
     * Replaced in onCreateView from the stored ordinal, so DEFAULT only holds until the view is
     * created.
     */
    private var theme: ThemePagerAdapter.ThemeName = ThemePagerAdapter.ThemeName.DEFAULT
    private var customFont: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments must already be set, as newInstance does. The stored ordinal indexes values(),
        // so an ordinal of 2 yields STEVEN.
        theme = ThemePagerAdapter.ThemeName.values()[arguments!!.getInt("theme_enum")]
        customFont = arguments!!.getBoolean("custom_font", false)
        return layoutInflater.inflate(R.layout.fragment_theme, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The typeface goes on the same two TextViews whose text is filled just below. R.font.boi
        // is loaded through the view's context.
        if (customFont) {
            val typeface = ResourcesCompat.getFont(view.context, R.font.boi)
            requireView().findViewById<TextView>(R.id.themeName).typeface = typeface
            requireView().findViewById<TextView>(R.id.themeDescription).typeface = typeface
        }

        requireView().findViewById<TextView>(R.id.themeName).text =
            resources.getText(theme.getTitleRes())
        requireView().findViewById<TextView>(R.id.themeDescription).text =
            resources.getText(theme.getDescriptionRes())
        colorViews()
    }

    private fun colorViews() {
        // Requires the host activity to be a ThemeActivity that holds a darkModeSwitch, or the
        // cast fails. The switch's checked state picks the Dark or Light style through the default
        // theme argument of getColors.
        val colors = theme.getColors(
            view!!.context,
            (activity as ThemeActivity).findViewById<SwitchCompat>(R.id.darkModeSwitch).isChecked
        )
        requireView().findViewById<FrameLayout>(R.id.themeBackground).setBackgroundColor(
            colors.primaryColor
        )
        ImageViewCompat.setImageTintList(
            requireView().findViewById(R.id.themePrimaryDarkImage),
            ColorStateList.valueOf(colors.primaryDarkColor)
        )
        ImageViewCompat.setImageTintList(
            requireView().findViewById(R.id.themeAccentImage),
            ColorStateList.valueOf(colors.accentColor)
        )
        requireView().findViewById<CardView>(R.id.themeCard)
            .setCardBackgroundColor(colors.secondaryBackgroundColor)
        requireView().findViewById<TextView>(R.id.themeName)
            .setTextColor(colors.primaryTextColor)
        requireView().findViewById<TextView>(R.id.themeDescription)
            .setTextColor(colors.secondaryTextColor)
    }

    companion object {
        fun newInstance(enum: ThemePagerAdapter.ThemeName, customFont: Boolean): ThemeFragment {
            val fragment = ThemeFragment()
            val bundle = Bundle()
            // Stored as an ordinal, so page position, enum order and the value read back in
            // onCreateView all line up.
            bundle.putInt("theme_enum", enum.ordinal)
            bundle.putBoolean("custom_font", customFont)
            fragment.arguments = bundle
            return fragment
        }
    }
}
