package drawables

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * A white rectangle with corners of the given radius in pixels and the given alpha (0 to 255).
 */
fun makeRoundedCorners(radius: Int, alpha: Int): Drawable {
    return GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = radius.toFloat()
        this.alpha = alpha
    }
}
