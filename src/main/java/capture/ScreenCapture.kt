package capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class ScreenCapture private constructor() {

    /**
     * Draws the laid-out view into a new bitmap of its size.
     */
    fun takeScreenshot(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    companion object {
        private val instance = ScreenCapture()

        fun getInstance(): ScreenCapture = instance
    }
}
