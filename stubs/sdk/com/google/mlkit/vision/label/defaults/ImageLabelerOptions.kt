// Stand-in for ML Kit image labeling options (com.google.mlkit:image-labeling), which no registry
// serves: just the builder the face check's glasses check calls.
package com.google.mlkit.vision.label.defaults

class ImageLabelerOptions private constructor() {
    class Builder {
        fun setConfidenceThreshold(threshold: Float) = this
        fun build() = ImageLabelerOptions()
    }
}
