// Stand-in for Firebase ML Kit Vision: gives the on-device text recognizer.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer

class FirebaseVision private constructor() {
    val onDeviceTextRecognizer: FirebaseVisionTextRecognizer get() = FirebaseVisionTextRecognizer()

    companion object {
        private val instance = FirebaseVision()

        fun getInstance(): FirebaseVision = instance
    }
}
