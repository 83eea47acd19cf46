/*
 * Checks the lighting on a detected face without blocking the caller. The frame is converted to a
 * bitmap and a central region of the face box is sampled. The average luma of that region is
 * compared with the configured thresholds. The returned result resolves when brightness is normal
 * and rejects with a BRIGHTNESS_HIGH or BRIGHTNESS_LOW code. A missing bitmap or any exception
 * resolves as well, so the check passes rather than blocking the flow.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import android.graphics.Bitmap
import android.graphics.Rect

import com.google.mlkit.vision.common.InputImage

import java.math.BigDecimal

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.async.dispatchers.ConvertDispatcher
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.DeferrableResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.modules.common.facecheck.model.FaceCheckErrorCode
import kz.garroro.mobile.modules.common.facecheck.model.config.FaceCheckConfig
import kz.garroro.mobile.utils.toBitmap

object FaceBrightness {

    /**
     * Per-channel tables for the BT.601 luma weights, truncated to integers; a white pixel sums to
     * 76 + 149 + 29 = 254, so the ratio never quite reaches 1.
     */
    private val lutR: IntArray = IntArray(256) { ((it).toDouble() * 0.299).toInt() }
    private val lutG: IntArray = IntArray(256) { ((it).toDouble() * 0.587).toInt() }
    private val lutB: IntArray = IntArray(256) { ((it).toDouble() * 0.114).toInt()}

    private enum class Brightness {
        LOW,
        HIGH,
        NORMAL
    }

    fun calculate(
        frame: InputImage,
        faceRect: Rect,
        config: FaceCheckConfig
    ): DeferredResult<Unit> {
        val deferred = DeferrableResult<Unit>()

        // The work runs on the convert dispatcher while the pending result is returned at once.
        ConvertDispatcher.execute {
            validateBrightness(deferred, frame, faceRect, config)
        }

        return deferred.deferred
    }

    private fun validateBrightness(
        deferred: DeferrableResult<Unit>,
        imageFace: InputImage,
        faceRect: Rect,
        config: FaceCheckConfig
    ) {
        try {
            val pFrame = imageFace.toBitmap()
            val rectShrink = calcRect(faceRect)

            if (pFrame != null) {
                when (calcBrightness(pFrame, rectShrink, config)) {
                    Brightness.NORMAL -> deferred.resolve(Unit)
                    Brightness.HIGH -> deferred.reject(AsyncError(code = FaceCheckErrorCode.BRIGHTNESS_HIGH.name))
                    Brightness.LOW -> deferred.reject(AsyncError(code = FaceCheckErrorCode.BRIGHTNESS_LOW.name))
                }
            } else {
                deferred.resolve(Unit)
            }
        } catch (e: Exception) {
            Log(this).error(Exception("The error in determining the brightness:", e))
            deferred.resolve(Unit)
        }
    }

    /**
     * Keeps the middle half horizontally and the band from 20% to 80% vertically: a 100 by 100 box
     * at the origin gives left 25, right 75, top 20, bottom 80.
     */
    private fun calcRect(source: Rect): Rect {
        val rectShrink = Rect()
        rectShrink.left = source.left + source.width() / 4
        rectShrink.top = source.top + source.height() / 5
        rectShrink.right = rectShrink.left + (source.width() - source.width() / 2)
        rectShrink.bottom = rectShrink.top + (source.height() - source.height() * 2 / 5)
        return rectShrink
    }

    private fun calcBrightness(bitmap: Bitmap, rectShrink: Rect, config: FaceCheckConfig): Brightness {
        val arrayColors = IntArray(rectShrink.height() * rectShrink.width())
        // A region outside the bitmap makes getPixels throw, which validateBrightness catches and
        // treats as a pass.
        bitmap.getPixels(
            arrayColors,
            0,
            rectShrink.width(),
            rectShrink.left,
            rectShrink.top,
            rectShrink.width(),
            rectShrink.height()
        )
        var brightPixelCnt = 0.0
        for (sum in arrayColors) {
            // Pixels are packed ARGB; alpha is ignored.
            val r = (sum shr 16) and 0xff
            val g = (sum shr 8) and 0xff
            val b = sum and 0xff
            brightPixelCnt += lutR[r] + lutG[g] + lutB[b]
        }
        // Mean luma scaled to about 0..1; an empty region gives 0/0, which BigDecimal rejects, so
        // that case also ends as a pass.
        val bd = BigDecimal(brightPixelCnt / ((arrayColors.size) * 255))
        // Values equal to either threshold count as normal.
        return when {
            bd < config.brightness.minThreshold -> Brightness.LOW
            bd > config.brightness.maxThreshold -> Brightness.HIGH
            else -> Brightness.NORMAL
        }
    }
}
