/*
 * Turns camera frames into ML Kit input images and checks the detected face against the rules
 * carried in the photo document flow's extras. processImage accepts a frame only while
 * isProcessing and isClosed are false. It hands a thumbnail to the listener, marks processing busy
 * and launches an AnalyzeFrameContinuation on Dispatchers.Default. runChecks awaits a straight
 * frame from session, then applies the configured checks in a fixed order and throws on the first
 * failure. verifyFaceCentered is the alignment test, used only with strictAlignment.
 */
package app.facecheck.listener

import app.chat.mapper.JsObjectMapper
import app.facecheck.event.DetailsBase
import app.facecheck.event.KotlinClassRef
import payment.models.Category
import payment.models.CodeConfig
import app.facecheck4.FaceOverlayGeometry
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import app.frame.config.FaceFrameImage
import app.limit.LimitCheck
import app.scenario.model.FaceCheckCode
import app.scenario.model.Mode2
import androidx.camera.core.ImageProxy as ImageProxy2
import binding.InstanceBinding
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import outcome.ViewUtils
import session.CertificateReplyBinding
import thumbnails.LandmarkInfo
import thumbnails.ThumbnailBitmapTask
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * Checks camera frames processed with ML Kit against the face checkpoints of a photo document flow.
 */
class FaceCheckProcessor(
    val photoDocumentFlow: PhotoDocumentFlow?,
    val listener: FaceCheckListener,
    val strictAlignment: Boolean
) {
    /**
     * processImage sets this when it accepts a frame, and while it stays true every further frame
     * is dropped.
     */
    val isProcessing = AtomicBoolean(false)
    val isClosed = AtomicBoolean(false)
    val instanceBinding = InstanceBinding.bind(this)
    @Volatile
    internal var latestResult: FaceFrameImage? = null
    var checkJob: Job? = null
    /**
     * Built from the flow's extras and items; when photoDocumentFlow is null, both arguments are
     * null.
     */
    val session =
        CertificateReplyBinding(photoDocumentFlow?.data?.extras, photoDocumentFlow?.data?.items)

    // The two landmarks must lie on opposite sides of the frame's vertical centre line.
    fun verifyFaceCentered(left: LandmarkInfo, right: LandmarkInfo) {
        val centerX = FaceOverlayGeometry.cameraRect.width() / 2
        val leftX = FaceOverlayGeometry.toScreenX(left.position2.x)
        val rightX = FaceOverlayGeometry.toScreenX(right.position2.x)
        // A landmark exactly on centerX fails both comparisons. Example: a camera rect 1080 wide
        // gives centerX 540, so landmarks mapped to 400 and 700 pass, while 600 and 700 both lie
        // right of centre and throw.
        val inside = (leftX > centerX && rightX < centerX) ||
            (leftX < centerX && rightX > centerX)
        if (!inside) {
            throw FaceCheckException(FaceCheckErrorCode.NO_FACE_CENTERED, null, 10)
        }
    }

    /**
     * Checks run in this order: head angle, smile, eye opening, face filling, then landmark
     * alignment. Each runs only when an extra of its category exists, and only the first such
     * extra is used.
     */
    internal suspend fun runChecks(frame: ThumbnailBitmapTask): FaceFrameImage {
        // Whether any extra satisfies the JsObjectMapper(8) predicate chooses the awaiting call;
        // both calls ask for FaceCheckCode.STRAIGHT.
        val result = if (photoDocumentFlow?.data?.extras?.any(JsObjectMapper(8) as (CodeConfig) -> Boolean) == true) {
            session.awaitStraightFrame(frame, FaceCheckCode.STRAIGHT)
        } else {
            session.awaitFrame(frame, FaceCheckCode.STRAIGHT)
        }
        photoDocumentFlow?.data?.extras
            ?.firstOrNull { it.code == Category.STRAIGHT }
            ?.let {
                val checkModel = it.toCheckModel()
                val euler = result.face.face
                val checkResult: ViewUtils = when (checkModel.type) {
                    // With value 15, an angle of -12 gives 12 <= 15 and passes, while -20 throws.
                    // Any type other than LESS_THAN_OR_EQUAL yields NONE and throws. The toString
                    // step gives BigDecimal the short decimal form of the double.
                    Mode2.LESS_THAN_OR_EQUAL ->
                        if (BigDecimal(abs(euler.headAngle).toString()) <= checkModel.value) DetailsBase(false) else KotlinClassRef.NONE
                    else -> KotlinClassRef.NONE
                }
                if (checkResult is KotlinClassRef) throw AsyncException(it.config.error)
            }
        photoDocumentFlow?.data?.extras
            ?.firstOrNull { it.code == Category.SMILE }
            ?.let {
                val checkModel = it.toCheckModel()
                // Smile uses BELOW_ZERO_LIMIT and eye opening uses ABOVE_ZERO_LIMIT; in both, a
                // KotlinClassRef result from evaluate counts as failure.
                if (LimitCheck.BELOW_ZERO_LIMIT.evaluate(checkModel, result.face) is KotlinClassRef) {
                    throw AsyncException(it.config.error)
                }
            }
        photoDocumentFlow?.data?.extras
            ?.firstOrNull { it.code == Category.EYE_OPENING }
            ?.let {
                val checkModel = it.toCheckModel()
                if (LimitCheck.ABOVE_ZERO_LIMIT.evaluate(checkModel, result.face) is KotlinClassRef) {
                    throw AsyncException(it.config.error)
                }
            }
        val less = photoDocumentFlow?.data?.extras?.firstOrNull {
            it.code == Category.FACE_FILLING && it.config.type == Mode2.LESS_THAN_OR_EQUAL
        }
        val more = photoDocumentFlow?.data?.extras?.firstOrNull {
            it.code == Category.FACE_FILLING && it.config.type == Mode2.GREATER_THAN_OR_EQUAL
        }
        // Face filling is checked only when both bounds exist; a single bound on its own is
        // ignored.
        if (less != null && more != null) {
            val pct = FaceOverlayGeometry.faceAreaPercent(
                result.face.boundingBox
            ).toBigDecimal()
            // Both bounds carry a value (a validator's config value is required).
            val moreValue = more.config.value
            val lessValue = less.config.value
            // With less at 20 and more at 80, pct 85 throws less's error, pct 10 throws more's
            // error, and pct 50 passes.
            if (!(lessValue <= pct && pct <= moreValue)) {
                if (lessValue <= pct) throw AsyncException(less.config.error)
                if (moreValue >= pct) throw AsyncException(more.config.error)
            }
        }
        // Each landmark pair is checked only when both of its landmarks are present; a missing one
        // skips that pair.
        if (strictAlignment) {
            val face = result.face
            val lEye = face.getLandmark(4)
            val rEye = face.getLandmark(10)
            if (lEye != null && rEye != null) verifyFaceCentered(lEye, rEye)
            val mouthLeft = face.getLandmark(5)
            val mouthRight = face.getLandmark(11)
            if (mouthLeft != null && mouthRight != null) verifyFaceCentered(mouthLeft, mouthRight)
        }
        return result
    }

    fun processImage(imageProxy: ImageProxy2) {
        if (isProcessing.get() || isClosed.get()) return
        // A proxy with no underlying image is skipped before the listener or any state is touched.
        val mediaImage = imageProxy.image ?: return
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        val thumbnail = ThumbnailBitmapTask(image)
        listener.onResult(thumbnail)
        isProcessing.set(true)
        val launcher = CoroutineScope(Dispatchers.Default)
        val coroutineJob = launcher.launch(
            block = { AnalyzeFrameContinuation(this@FaceCheckProcessor, thumbnail, imageProxy) }
        )
        // Holds the job of the most recently accepted frame, replacing the previous one.
        checkJob = coroutineJob
    }
}
