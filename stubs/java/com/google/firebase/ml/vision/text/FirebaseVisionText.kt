// Stand-in for Firebase ML Kit text recognition: no model; returns the camera's scene (property camera.scene), one block per paragraph.
package com.google.firebase.ml.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage

class FirebaseVisionTextRecognizer internal constructor() {
    @Suppress("UNUSED_PARAMETER")
    fun processImage(image: FirebaseVisionImage): Task<FirebaseVisionText> {
        val paragraphs = System.getProperty("camera.scene", "").split(Regex("\\n\\s*\\n"))
        return Tasks.forResult(FirebaseVisionText(paragraphs.map { it.trim() }.filter { it.isNotEmpty() }.map { FirebaseVisionText.TextBlock(it) }))
    }
}

class FirebaseVisionText internal constructor(val textBlocks: List<TextBlock>) {
    class TextBlock internal constructor(val text: String)
}
