// Stand-in for ML Kit image labeling options (com.google.mlkit:image-labeling), which no registry
// serves: just the builder the face check's glasses check calls.
package com.google.mlkit.vision.label.defaults

class ImageLabelerOptions private constructor(val confidenceThreshold: Float) {
    class Builder {
        private var confidenceThreshold = 0.5f
        fun setConfidenceThreshold(threshold: Float) = apply { confidenceThreshold = threshold }
        fun build() = ImageLabelerOptions(confidenceThreshold)
    }
}
