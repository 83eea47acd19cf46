/*
 * Crops the detected face out of a camera frame on a background dispatcher, runs the ML Kit
 * default image labeler on the crop, and rejects with the GLASSES error code when a label reads
 * sunglasses or goggles. checkAsync chains the crop and labeling steps and caches a successful
 * label list. Any other failure resolves to an empty list. A failure counter shared across calls
 * eventually makes that empty result permanent.
 */
package kz.garroro.mobile.modules.common.facecheck.processing.pipeline

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.google.mlkit.vision.label.ImageLabeling
import kotlin.collections.emptyList
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.dispatchers.ConvertDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncErrorType
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.util.mlkit.asDeferred
import kz.garroro.mobile.utils.toBitmap

/**
 * Checks for presence of sunglasses or goggles on the face.
 */
class GlassesChecker(
    private val actor: Actor,
    config: FaceCheckConfig,
) {
    /**
     * Once set, checkAsync returns it without cropping or labeling again, so this instance keeps
     * answering with the first cached result.
     */
    private var cachedResult: DeferredResult<List<String>>? = null

    /**
     * Counts failures that are not glasses detections and is never reset.
     */
    private var attempts: Int = 0

    /**
     * Built on first use with the configured confidence threshold, so labels scoring below it
     * never reach process.
     */
    private val labeler by lazy {
        ImageLabeling.getClient(ImageLabelerOptions.Builder()
            .setConfidenceThreshold(config.labels.glasses.threshold.toFloat())
            .build())
    }

    suspend fun checkAsync(image: InputImage, faceRect: Rect): DeferredResult<List<String>> {
        try {
            cachedResult?.also { return it }

            val cropped = this.croppingFace(image, faceRect).awaitAsync()
            val labels = this.process(cropped).awaitAsync()

            return DeferredResult.resolved(labels).also { cachedResult = it }
        } catch (e: AsyncException) {
            // A glasses detection goes back to the caller as a rejection. It is neither counted
            // nor cached, so the next call labels the frame again.
            if (e.error.code == FaceCheckErrorCode.GLASSES.name) {
                return DeferredResult.rejected(e.error)
            } else {
                // After too many failures the check is skipped for good
                if (attempts > MAX_FAILURES) {
                    // The check runs before the increment, so with MAX_FAILURES at 5, failures one
                    // to six only raise attempts to 6. The seventh failure caches the empty list.
                    cachedResult = DeferredResult.resolved(emptyList<String>())
                }
                attempts++
            }
            // Other failures resolve empty, so the face check carries on as if no glasses were
            // found.
            return DeferredResult.resolved(emptyList<String>())
        }
    }

    private fun croppingFace(image: InputImage, faceRect: Rect): DeferredResult<InputImage> {
        val deferrable = DeferrableResult<InputImage>()

        // Decoding and cropping run off the caller's thread. A faceRect reaching outside the
        // bitmap makes createBitmap throw, and that becomes a SYSTEM rejection counted as a
        // failure.
        ConvertDispatcher.execute {
            try {
                val bitmap = image.toBitmap()

                if (bitmap != null) {
                    val croppedBitmap: Bitmap =
                        Bitmap.createBitmap(bitmap, faceRect.left, faceRect.top, faceRect.width(), faceRect.height())
                    // Passes the source rotation on so the labeler reads the crop with the same
                    // orientation as the frame.
                    val newInputImage = InputImage.fromBitmap(croppedBitmap, image.rotationDegrees)
                    deferrable.resolve(newInputImage)
                } else {
                    Log(this@GlassesChecker).error(Exception("Error when cropping a photo in the area of the circle: there is no bitmap"))
                    deferrable.reject(AsyncError(type = AsyncErrorType.SYSTEM))
                }
            } catch (e: Exception) {
                Log(this@GlassesChecker).error(Exception("Error when cropping a photo in the area of the circle:", e))
                deferrable.reject(AsyncError(type = AsyncErrorType.SYSTEM))
            }
        }

        return deferrable.deferred
    }

    private fun process(image: InputImage): DeferredResult<List<String>> {
        return image
            .let(labeler::process)
            .asDeferred()
            .then(actor) {
                when (it) {
                    is AsyncResult.Success -> {
                        // Lowercasing lets the lowercase constants match label text regardless of
                        // case.
                        val result = it.data.map { item -> item.text.lowercase() }
                        Log("ASSA").info("........................ $result")
                        // Only whole label texts equal to the constants count as glasses; partial
                        // matches do not.
                        if (result.contains(SUNGLASSES_LABEL) || result.contains(GOOGLES_LABEL)) {
                            DeferredResult.rejected(AsyncError(
                                code = FaceCheckErrorCode.GLASSES.name,
                            ))
                        } else {
                            DeferredResult.resolved(result)
                        }
                    }

                    is AsyncResult.Failure -> {
                        Log(this@GlassesChecker).error(Exception("Errors in the detection of sunglasses in firebase"))
                        // Forwards the labeler's error unchanged, so checkAsync counts it as a
                        // failure unless its code is GLASSES.
                        DeferredResult.rejected(it.error)
                    }
                }
            }
    }

    companion object {
        private const val MAX_FAILURES = 5
        private const val SUNGLASSES_LABEL = "sunglasses"
        private const val GOOGLES_LABEL = "goggles"
    }
}
