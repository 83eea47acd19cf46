/*
 * Measures how bright the middle of a detected face is and turns a too-dark or too-bright result
 * into a FaceCheckException. checkBrightness cuts an inner box from the face rectangle.
 * classifyBrightness averages the luma of that box's pixels through three lookup tables filled
 * once at object init and compares the average with the threshold range.
 */
package app.facecheck4

import android.graphics.Bitmap
import android.graphics.Rect
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import app.call.model.BaseImageProcessor
import java.math.BigDecimal
import kz.garroro.mobile.face_check.process.presentation.model.results.FaceCheckException
import app.filter.ThresholdRange
import com.google.mlkit.vision.common.InputImage

object FaceBrightnessChecker {

    val redWeights = IntArray(256)
    val greenWeights = IntArray(256)
    val blueWeights = IntArray(256)

    /**
     * Each table holds the channel value times its luma weight, truncated. At 255 they give 76,
     * 149 and 29, so a white pixel sums to 254, not 255.
     */
    init {
        for (i in 0..255) {
            redWeights[i] = (i * 0.299).toInt()
            greenWeights[i] = (i * 0.587).toInt()
            blueWeights[i] = (i * 0.114).toInt()
        }
    }

    fun classifyBrightness(bitmap: Bitmap, rect: Rect, config: ThresholdRange): Address {
        val pixels = IntArray(rect.height() * rect.width())
        bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height())
        var sum = 0.0
        for (i in pixels.indices) {
            val pixel = pixels[i]
            sum += redWeights[pixel shr 16 and 255] + greenWeights[pixel shr 8 and 255] + blueWeights[pixel and 255]
        }
        // The average falls between 0 and about 0.996 and is compared with the BigDecimal
        // thresholds. An empty rect makes this 0/0, which is NaN, and BigDecimal then throws
        // NumberFormatException.
        val averageBrightness = BigDecimal(sum / (pixels.size * 255))
        return when {
            averageBrightness < config.minThreshold -> Address.LOW
            averageBrightness > config.maxThreshold -> Address.HIGH
            else -> Address.NORMAL
        }
    }

    fun checkBrightness(
        imageFace: BaseImageProcessor, config: ThresholdRange, faceRect: Rect
    ) {
        val level: Address
        try {
            imageFace.stop()

            val bitmap = imageFace.bitmap

            // The box keeps the central half of the width and drops the top and bottom fifths. A
            // 200x100 face at the origin gives left 50, top 20, right 150 and bottom 80.
            val left = faceRect.left + faceRect.width() / 4
            val top = faceRect.top + faceRect.height() / 5

            val bounds = Rect(
                left,
                top,
                left + faceRect.width() - faceRect.width() / 2,
                top + faceRect.height() - faceRect.height() * 2 / 5
            )

            if (bitmap == null) return

            level = classifyBrightness(bitmap, bounds, config)
        } catch (e: Exception) {
            if (e is FaceCheckException) throw e
            return
        }

        // This read is outside the try, so a source that is not an InputImage throws
        // ClassCastException to the caller.
        val imageId = (imageFace.source as InputImage).rotationDegrees
        when (level) {
            Address.LOW -> throw FaceCheckException(
                FaceCheckErrorCode.BRIGHTNESS_LOW,
                imageId,
                2
            )
            Address.HIGH -> throw FaceCheckException(
                FaceCheckErrorCode.BRIGHTNESS_HIGH,
                imageId,
                2
            )
            Address.NORMAL -> Unit
        }
    }

}
