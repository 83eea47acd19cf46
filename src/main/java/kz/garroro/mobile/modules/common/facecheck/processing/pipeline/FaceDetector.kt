/*
 * Runs ML Kit face detection on a camera frame and turns the result into a deferred single face or
 * a rejection. process hands the image to a lazily built detector and handles the outcome in a
 * callback run through actor. That callback picks the widest face and keeps it only if a range
 * check against the preview size passes. Any miss or detector failure becomes an error code chosen
 * by the requested action.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.util.FacePreviewSizeUtils
import kz.garroro.mobile.util.mlkit.asDeferred

class FaceDetector(
    private val actor: Actor, private val config: FaceCheckConfig
) {

    /**
     * Built on first access and reused for every frame. Classification adds smiling and eye-open
     * probabilities to each Face, and tracking gives faces ids across frames.
     */
    private val detector by lazy {
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .enableTracking()
            .build()

        FaceDetection.getClient(options)
    }


    fun process(
        actionCode: ActionCode, image: InputImage, previewWidth: Int, previewHeight: Int
    ): DeferredResult<Face> {
        return detector.process(image).asDeferred().then(actor) { result ->
            when (result) {
                is AsyncResult.Success -> {
                    // The widest detected face is taken as the user's face
                    result.data
                        .maxByOrNull { it.boundingBox.width() }
                        ?.takeIf {
                            // The head-rotation allowance comes from config. An empty face list
                            // gives null from maxByOrNull, so it is rejected the same way as a
                            // face outside the range.
                            FacePreviewSizeUtils.isFaceInTheRange(
                                it, previewWidth, previewHeight, config.rotation.headDegrees
                            )
                        }
                        ?.let { DeferredResult.resolved(it) }
                        ?: DeferredResult.rejected(AsyncError(code = getErrorCode(actionCode)))
                }

                is AsyncResult.Failure -> {
                    // The detector's own error is not passed on, so callers see only the
                    // action-specific code.
                    Log(this).error(Exception("Errors in the detection of face in firebase:"))
                    DeferredResult.rejected(AsyncError(code = getErrorCode(actionCode)))
                }
            }
        }


    }

    /**
     * Because detector is lazy, calling this before any process call first creates the client and
     * then closes it.
     */
    fun close() {
        detector.close()
    }

    private fun getErrorCode(actionCode: ActionCode): String {
        // This when is used as a value, so it must cover every ActionCode, and adding an action
        // requires a new branch here.
        return when (actionCode) {
            ActionCode.TURN_LEFT -> FaceCheckErrorCode.NO_FACE_TURNED_LEFT.name
            ActionCode.TURN_RIGHT -> FaceCheckErrorCode.NO_FACE_TURNED_RIGHT.name
            ActionCode.STRAIGHT -> FaceCheckErrorCode.NO_FACE_STRAIGHT.name
            ActionCode.SMILE -> FaceCheckErrorCode.NO_FACE_SMILE.name
            ActionCode.BLINK -> FaceCheckErrorCode.NO_FACE_BLINK.name
        }
    }

}
