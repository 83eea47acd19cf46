/*
 * Extracts face data from a photo bitmap with ML Kit and packages it as a JSObject, and clears a
 * temporary image file off the main thread. detectLandmarks builds a FaceCheckProcessor over the
 * optional documentFlow, runs its session's detect with the STRAIGHT check, then maps eye-open,
 * head-angle, smile, landmark and face-filling values into the result. PhotoProcessingJob reads
 * documentFlow and logger from this view model and calls detectLandmarks after a successful
 * upload.
 */
package app.model.currency

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callback.ErrorLogger
import app.facecheck.listener.FaceCheckProcessor
import app.facecheck4.FaceOverlayGeometry
import app.json.JSObject
import app.keys2.ParcelHelpers
import app.scenario.model.FaceCheckCode
import com.google.mlkit.vision.common.InputImage
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.garroro.mobile.feature_public_services.impl.PhotoDocumentFlow
import payment.models.PhotoImage
import thumbnails.LandmarkInfo
import thumbnails.ThumbnailBitmapTask

class FacePhotoViewModel internal constructor(internal val documentFlow: PhotoDocumentFlow?) : ViewModel() {

    /**
     * Shared with PhotoProcessingJob, which logs its own errors through this same logger.
     */
    val logger: ErrorLogger = ParcelHelpers.wrapClassOf(this)

    suspend fun detectLandmarks(
        bitmap: Bitmap,
        image: PhotoImage,
    ): JSObject? {
        // Any Throwable from detection or mapping is logged and turns into a null result, so
        // callers must accept a missing landmarks object.
        return try {
            // ビットマップからInputImageを作成
            val visionImage = InputImage.fromBitmap(bitmap, 0)

            // 顔ランドマーク検出実装
            val thumbnailTask = ThumbnailBitmapTask(visionImage)

            val chooser = TransfersRouter(0)
            // Without a documentFlow, centering validation is off.
            val isCenteringValidation = documentFlow?.isCenteringValidationEnabled() ?: false
            val frameScope = FaceCheckProcessor(documentFlow, chooser, isCenteringValidation)
            val frameReceiver = frameScope.session

            // The returned frame's face is used for every value below.
            val faceFrameImage = frameReceiver.detect(
                thumbnailTask,
                FaceCheckCode.STRAIGHT,
            )

            val faceImage = faceFrameImage.face

            // ランドマークをJSObjectに変換（種別は番号で判定）
            val landmarks = faceImage.getLandmarks().map { linear: LandmarkInfo ->
                JSObject().apply {
                    // Codes 2, 8 and anything above 11 fall to "unknown", and every landmark is
                    // still emitted with that type.
                    val landmarkType = when (linear.landmark.landmarkType) {
                        0 -> "mouthBottom"
                        1 -> "leftCheek"
                        3 -> "leftEar"
                        4 -> "leftEye"
                        5 -> "mouthLeft"
                        6 -> "noseBase"
                        7 -> "rightCheek"
                        9 -> "rightEar"
                        10 -> "rightEye"
                        11 -> "mouthRight"
                        else -> "unknown"
                    }
                    putNonBlankString("type", landmarkType)
                    putFloat("x", linear.position2.x)
                    putFloat("y", linear.position2.y)
                }
            }


            JSObject().apply {
                val detectedFace = faceImage.face
                putFloat("leftEyeOpen", faceImage.leftEyeOpenProbability)
                putFloat("rightEyeOpen", faceImage.rightEyeOpenProbability)
                putFloat("angleY", detectedFace.angleY)
                putFloat("angleZ", detectedFace.angleZ)
                putFloat("smiling", faceImage.smilingProbability)

                // The denominator is the product of the image's rotation and width fields as a
                // float, despite the local name.
                val width = image.rotation * image.width * 1.0f
                val rectShow =
                    FaceOverlayGeometry.toScreenRect(faceImage.boundingBox2)
                val w = abs(rectShow.width() * rectShow.height() * 1.0f)
                // Face filling is the on-screen bounding-box area as a percent of that product,
                // e.g. a 200×250 rect over rotation 400 and width 500 gives 50000 / 200000 × 100 =
                // 25.
                val filling = w / abs(width) * 100f

                putFloat("faceFilling", filling)
                putObjectArray("landmarks", landmarks)
            }
        } catch (throwable: Throwable) {
            logger.onError(throwable)
            null
        }
    }

    /**
     * Runs the AccountState block, built from the URI and this view model, on the IO dispatcher
     * and returns its result.
     */
    suspend fun removeTemporaryFile(imageUri: Uri) =
        withContext(Dispatchers.IO, AccountState(imageUri, this))

    /** Builds the overview screen's view model over its photo-document flow (ActionRunner's kind 9). */
    class Factory(private val documentFlow: PhotoDocumentFlow?) : ViewModelProvider.Factory {
        // The cast is unchecked because create ignores modelClass and always returns a
        // FacePhotoViewModel.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = FacePhotoViewModel(documentFlow) as T
    }
}
