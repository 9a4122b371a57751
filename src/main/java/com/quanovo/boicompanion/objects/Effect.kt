/*
 * Holds one card effect line, made of an optional prefix, its text and an optional second column,
 * and builds styled display text from it. getTextWithIcons joins the parts, swaps bracketed
 * markers for private-use glyphs, may put a tap or paid glyph in front, and records each glyph's
 * position. It then spans the icon font over exactly those positions, with the optional custom
 * font spanned over the whole text. The class is parcelable through the generated creator exposed
 * at the end of the file.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.core.content.res.ResourcesCompat

import com.quanovo.boicompanion.R

import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import app.carddata.TypefaceSpan

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
@Parcelize
data class Effect(
    var prefix: String?,
    var text: String,
    var prefix2: String?,
    var text2: String?,
    val textSize: TextSizeEnum? = TextSizeEnum.MEDIUM,
    val hasLine: Boolean = false,
    val isSubtitle: Boolean = false,
    val isTap: Boolean = false,
    val isPaid: Boolean = false,
    val skipTranslation: Boolean = false
) : Parcelable {
    /**
     * Excluded from the parcel, so it is false again after an Effect passes through a Bundle or
     * Intent.
     */
    @IgnoredOnParcel
    var translatedByBot: Boolean = false

    /**
     * Private-use code points, which show as icons only with the icomoon font. Getters, so that an
     * Effect that Gson builds without running the constructor has them too.
     */
    private val healthChar get() = "\ue901"
    private val diceChar get() = "\ue900"
    private val damageChar get() = "\ue902"
    private val paidChar get() = "\ue905"
    private val paidBoxChar = "\ue906"
    private val tapChar get() = "\ue903"
    private val tapBoxChar = "\ue904"

    /**
     * Reads the font preference and loads both fonts on every call; a null boi font throws only
     * when the preference is on, and a null icon font throws only on the glyph path.
     */
    fun getTextWithIcons(context: Context): Spannable {
        val useBoiFont = PrefsHolder.prefs.getBoolean(PreferenceKey.CUSTOM_FONT.key, false)
        val icomoonFont = ResourcesCompat.getFont(context, R.font.icomoon)
        val boiFont = ResourcesCompat.getFont(context, R.font.boi)
        // The prefix is joined without a separator, so prefix "+1 " and text "[hlth]" give "+1
        // [hlth]".
        var text = if (prefix != null) {
            this.prefix + this.text
        } else {
            this.text
        }
        // The second column follows three tabs, e.g. "A\t\t\tB"; when text2 is null, fullText is
        // just the first part.
        var fullText = this.text2?.let { p2text ->
            if (prefix2 != null) {
                "$text\t\t\t$prefix2$p2text"
            } else {
                "$text\t\t\t$p2text"
            }
        } ?: text
        // With no "[" and no tap or paid flag there is no glyph to span, so only the optional
        // whole-text font is applied.
        if (!(fullText.contains("[") || this.isTap || this.isPaid)) {
            val spannable = SpannableString.valueOf(fullText)
            if (useBoiFont) {
                spannable.setSpan(TypefaceSpan(boiFont!!), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }
        // Markers are replaced by glyphs that are drawn with the icon font
        val spannable = SpannableStringBuilder(
            fullText
                .replace("[hlth]", healthChar)
                .replace("[dc]", diceChar)
                .replace("[dmg]", damageChar)
        )
        // The tap or paid glyph is inserted before the scans, so the indices they find already
        // include its three added characters.
        val toReplace = arrayListOf<Int>()
        if (this.isTap) {
            spannable.insert(0, "$tapChar  ")
            toReplace.add(0)
        } else if (this.isPaid) {
            spannable.insert(0, "$paidChar  ")
            toReplace.add(0)
        }
        // Each scan starts at 0 and resumes one past each hit, so every occurrence is found;
        // "[dc][dc]" gives dice glyphs at 0 and 1, or at 3 and 4 after a tap prefix.
        var offset = 0
        while (true) {
            val index = spannable.indexOf(healthChar, offset)
            if (index < 0) {
                break
            }
            toReplace.add(index)
            offset = index + 1
        }
        offset = 0
        while (true) {
            val index = spannable.indexOf(diceChar, offset)
            if (index < 0) {
                break
            }
            toReplace.add(index)
            offset = index + 1
        }
        offset = 0
        while (true) {
            val index = spannable.indexOf(damageChar, offset)
            if (index < 0) {
                break
            }
            toReplace.add(index)
            offset = index + 1
        }
        // The icon spans are added after this whole-text span, so they come later in span order on
        // each glyph.
        if (useBoiFont) {
            spannable.setSpan(TypefaceSpan(boiFont!!), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Each glyph is a single UTF-16 unit, so a span of length one covers it.
        for (index in toReplace) {
            spannable.setSpan(TypefaceSpan(icomoonFont!!), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Empty, but needed so the CREATOR extension below has a receiver.
     */
    companion object
}

/**
 * The creator that @Parcelize generates, which Kotlin code cannot name as Effect.CREATOR directly.
 */
val Effect.Companion.CREATOR: Parcelable.Creator<Effect>
    get() = parcelableCreator()
