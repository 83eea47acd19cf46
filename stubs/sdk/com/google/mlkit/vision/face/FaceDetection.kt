// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), which no registry serves:
// just the members the face check calls. There is no detection model here, so a detector finds no
// face in any image.
package com.google.mlkit.vision.face

import android.graphics.PointF
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class Face(
    val boundingBox: Rect,
    val trackingId: Int = 0,
    val headEulerAngleY: Float = 0f,
    val headEulerAngleZ: Float = 0f,
    val leftEyeOpenProbability: Float? = null,
    val rightEyeOpenProbability: Float? = null,
    val smilingProbability: Float? = null,
    private val landmarks: List<FaceLandmark> = emptyList()
) {
    val allLandmarks: List<FaceLandmark> get() = landmarks

    fun getLandmark(landmarkType: Int): FaceLandmark? = landmarks.firstOrNull { it.landmarkType == landmarkType }
}

class FaceLandmark(val landmarkType: Int, val position: PointF) {
    companion object {
        const val LEFT_EYE = 4
        const val RIGHT_EYE = 10
    }
}

interface FaceDetector {
    fun process(image: InputImage): Task<List<Face>>
    fun close()
}

class FaceDetectorOptions private constructor() {
    /**
     * The setters store nothing, so every detector built here acts alike whatever modes are set,
     * while ML Kit's builder keeps them in the options.
     */
    class Builder {
        fun setPerformanceMode(mode: Int) = this
        fun setLandmarkMode(mode: Int) = this
        fun setClassificationMode(mode: Int) = this
        fun enableTracking() = this
        fun build() = FaceDetectorOptions()
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val LANDMARK_MODE_ALL = 2
        const val CLASSIFICATION_MODE_ALL = 2
    }
}

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = object : FaceDetector {
        override fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())
        override fun close() {}
    }
}
