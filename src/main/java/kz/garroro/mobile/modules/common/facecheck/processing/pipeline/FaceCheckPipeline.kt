/*
 * Passes one camera frame through a fixed sequence of steps and packages the frame id, image,
 * detected face and labels as a FaceFrameImage. The steps run in this order: a rotation check,
 * conversion to an ML Kit image, face detection for the given action, optional glasses labelling
 * and a brightness check. A failure surfaces as an AsyncException and ends the run.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode
import kz.garroro.mobile.modules.common.facecheck.util.toVisionImage

class FaceCheckPipeline(
    actor: Actor,
    private val config: FaceCheckConfig,
    private var checkGlasses: Boolean = false,
) {

    /**
     * The checkers are created once per pipeline and reused for every frame, so state such as the
     * brightness cache carries over between frames.
     */
    private val brightnessChecker = BrightnessChecker(actor, config)
    private val glassesChecker = GlassesChecker(actor, config)
    private val faceDetector = FaceDetector(actor, config)

    @Throws(AsyncException::class)
    suspend fun processAsync(frame: FrameData, actionCode: ActionCode): FaceFrameImage {
        checkRotation(frame)
        val image: InputImage = frame.toVisionImage()
        val face: Face = faceDetector.process(actionCode, image, image.width, image.height)
            .awaitAsync()
        val glasses = if (checkGlasses) glassesChecker.checkAsync(image, face.boundingBox).awaitAsync() else emptyList()
        // The value is discarded, so this step only matters if the returned result is a failure.
        // Because that result comes from a previously completed check, it may describe an earlier
        // frame.
        brightnessChecker.checkBrightness(image, face.boundingBox).awaitAsync()
        return FaceFrameImage(frameId = frame.id, image = image, face = face, labels = glasses)
    }

    private fun checkRotation(frame: FrameData) {
        // A frame whose rotation equals the configured device degrees is rejected with the
        // ROTATION code.
        if (frame.rotation == config.rotation.deviceDegrees) {
            throw AsyncException(AsyncError(code = FaceCheckErrorCode.ROTATION.name))
        }
    }

    fun clear() {
        // After this, later frames skip glasses labelling and get an empty label list.
        checkGlasses = false
    }

}
