// Stand-in for ML Kit image labeling (com.google.mlkit:image-labeling), which no registry serves:
// just the members the face check's glasses check calls. There is no labeling model here, so a
// labeler returns no label for any image.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions

class ImageLabel(val text: String)

interface ImageLabeler {
    fun process(image: InputImage): Task<List<ImageLabel>>
    fun close()
}

object ImageLabeling {
    @JvmStatic
    fun getClient(options: ImageLabelerOptions): ImageLabeler = object : ImageLabeler {
        override fun process(image: InputImage): Task<List<ImageLabel>> = Tasks.forResult(emptyList())
        override fun close() {}
    }
}
