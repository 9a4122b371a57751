// Stand-in for the CameraView library; the camera device is not rebuilt: while open, takePicture yields a plain 1000x800 frame.
package com.otaliastudios.cameraview

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val listeners = ArrayList<CameraListener>()
    private var opened = false

    fun open() {
        opened = true
    }

    fun close() {
        opened = false
    }

    fun destroy() {
        close()
        listeners.clear()
    }

    fun addCameraListener(listener: CameraListener) {
        listeners.add(listener)
    }

    fun clearCameraListeners() {
        listeners.clear()
    }

    /** Delivers the picture to each listener on the main looper; does nothing while closed. */
    fun takePicture() {
        if (!opened) return
        val result = PictureResult()
        for (listener in listeners.toList()) Handler(Looper.getMainLooper()).post { listener.onPictureTaken(result) }
    }
}

abstract class CameraListener {
    open fun onPictureTaken(result: PictureResult) {}
}

class PictureResult internal constructor() {
    fun toBitmap(callback: BitmapCallback) {
        Handler(Looper.getMainLooper()).post { callback.onBitmapReady(Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)) }
    }
}

fun interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap?)
}
