/*
 * Span that swaps the paint's typeface, so styled text runs render in a given font.
 */
package app.carddata

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Style a [android.text.Spanned] with a custom
 * https://developer.android.com/reference/android/graphics/Typeface[Typeface].
 */
class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        paint.typeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    /**
     * Setting the font here as well as in updateDrawState makes layout measure widths with the
     * font that is drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }
}
