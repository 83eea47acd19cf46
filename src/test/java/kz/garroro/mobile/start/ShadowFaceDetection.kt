package kz.garroro.mobile.start

import android.graphics.PointF
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The phone's part of ML Kit face detection, its on-device model: the stand-in under stubs/sdk has none (its detector
 * finds no face), and none runs on this host. As Robolectric's fingerprint shadow says which finger is on the sensor,
 * the host says what the front camera sees: while [faceInView] (the driver's `face <photo>`, the user holding the
 * face of that photo in the screen's oval), each frame shows one face looking straight at the camera with open eyes,
 * where that photo has it (the middle of the frame); otherwise no face. Registered for every test in
 * robolectric.properties.
 */
@Implements(className = "com.google.mlkit.vision.face.FaceDetection", isInAndroidSdk = false)
class ShadowFaceDetection {
    companion object {
        @Volatile
        @JvmStatic
        var faceInView = false

        @JvmStatic
        @Implementation
        fun getClient(options: FaceDetectorOptions): FaceDetector = object : FaceDetector {
            override fun process(image: InputImage): Task<List<Face>> =
                Tasks.forResult(if (faceInView) listOf(face(image.width.toFloat(), image.height.toFloat())) else emptyList())

            override fun close() {}
        }

        private fun face(w: Float, h: Float) = Face(
            Rect((w * .26f).toInt(), (h * .2f).toInt(), (w * .74f).toInt(), (h * .74f).toInt()), trackingId = 1,
            leftEyeOpenProbability = .95f, rightEyeOpenProbability = .95f, smilingProbability = .1f,
            landmarks = listOf(FaceLandmark(FaceLandmark.LEFT_EYE, PointF(w * .6f, h * .445f)),
                FaceLandmark(FaceLandmark.RIGHT_EYE, PointF(w * .4f, h * .445f)))
        )
    }
}
