// Stand-in for Firebase ML Kit Vision: the image handed to a recognizer.
package com.google.firebase.ml.vision.common

import android.graphics.Bitmap

class FirebaseVisionImage private constructor(internal val bitmap: Bitmap) {
    companion object {
        fun fromBitmap(bitmap: Bitmap) = FirebaseVisionImage(bitmap)
    }
}
