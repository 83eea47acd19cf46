/*
 * Holds the mapping from camera-image coordinates to a mirrored on-screen preview as shared
 * mutable state in a singleton. setCameraGeometry must run first to set the scale and offsets.
 * toScreenX, toScreenRect, isInsideBorder and faceAreaPercent then read them, and reset restores
 * the defaults.
 */
package app.facecheck4

import android.graphics.Rect
import kotlin.math.absoluteValue
import thumbnails.LandmarkInfo

object FaceOverlayGeometry {

    var previewShortSide = 0

    var previewLongSide = 0

    var scale: Float = 1.0f

    var offsetX = 0.0f

    var offsetY = 0.0f

    var cameraRect: Rect = Rect(0, 0, 0, 0)

    var borderRect: Rect = Rect(0, 0, 0, 0)

    var screenRect: Rect = Rect(0, 0, 0, 0)

    fun setCameraGeometry(shortSide: Int, longSide: Int, cameraR: Rect, border: Rect) {
        // Rect equality compares coordinates, so a call with the same camera rect changes nothing,
        // not even the border.
        if (this.cameraRect == cameraR) return
        this.cameraRect = cameraR
        this.borderRect = border

        val targetLongSide = if (shortSide < longSide) longSide else shortSide
        val targetShortSide = if (shortSide > longSide) longSide else shortSide
        this.previewShortSide = targetShortSide
        this.previewLongSide = targetLongSide


        val viewAspectRatio = this.cameraRect.width().toFloat() / this.cameraRect.height()
        val imageAspectRatio = this.previewShortSide.toFloat() / this.previewLongSide
        this.offsetX = 0f
        this.offsetY = 0f
        // The image is scaled to cover the view and is centered. For a 1080x1920 view (0.5625) and
        // a 480x640 image (0.75), scale is 1920/640 = 3 and offsetX is (1440 - 1080)/2 = 180.
        if (viewAspectRatio > imageAspectRatio) {
            this.scale = this.cameraRect.width().toFloat() / this.previewShortSide.toFloat()
            this.offsetY =
                ((this.cameraRect.width() / imageAspectRatio) - this.cameraRect.height()) / 2
        } else {
            this.scale = this.cameraRect.height().toFloat() / this.previewLongSide.toFloat()
            this.offsetX = ((imageAspectRatio * this.cameraRect.height()) - this.cameraRect.width()) / 2
        }
    }

    /**
     * After this, the next setCameraGeometry call with any non-empty camera rect recomputes
     * everything.
     */
    fun reset() {
        this.cameraRect = Rect(0, 0, 0, 0)
        this.borderRect = Rect(0, 0, 0, 0)
        this.screenRect = Rect(0, 0, 0, 0)
        this.previewShortSide = 0
        this.previewLongSide = 0
        this.scale = 1.0f
        this.offsetX = 0.0f
        this.offsetY = 0.0f
    }

    fun faceAreaPercent(faceRect: Rect): Float {
        val screenRect = toScreenRect(faceRect)
        // With a zero-area border, as after reset, the float division gives Infinity or NaN rather
        // than throwing.
        return ((screenRect.width() * 1.0f) * (screenRect.height() * 1.0f)).absoluteValue / ((borderRect.width() * 1.0f) * (borderRect.height() * 1.0f)).absoluteValue * 100.0f
    }

    /**
     * Pads left and right by a twelfth of the width and the top by a twelfth of the height, with
     * no padding at the bottom. Because toScreenX mirrors, the returned left lies to the right of
     * the returned right, so width() is negative, and faceAreaPercent takes absolute values.
     */
    fun toScreenRect(source: Rect): Rect {
        return Rect(
            (toScreenX(source.left.toFloat() * 1.0f) - ((source.width().toFloat() / 12.0f) * this.scale)).toInt(),
            (((source.top.toFloat() * 1.0f) * this.scale) - this.offsetY - ((source.height().toFloat() / 12.0f) * this.scale)).toInt(),
            (toScreenX(source.right.toFloat() * 1.0f) + ((source.width().toFloat() / 12.0f) * this.scale)).toInt(),
            (((source.bottom.toFloat() * 1.0f) * this.scale) - this.offsetY).toInt()
        )
    }

    fun isInsideBorder(landmark: LandmarkInfo): Boolean {
        val screenX = toScreenX(landmark.position2.x.toFloat())
        val screenY = (landmark.position2.y.toFloat() * this.scale - this.offsetY)
        // Y is checked against the border's height, not its top and bottom coordinates.
        return (0.0f < screenX && borderRect.right > screenX && borderRect.left < screenX && 0.0f < screenY && borderRect.bottom - borderRect.top > screenY)
    }

    fun toScreenX(pos: Float): Float {
        // Mirrors horizontally: with scale 3 and offsetX 180 in a 1080-wide view, x 100 maps to
        // 1080 - (300 - 180) = 960.
        return cameraRect.width() - (pos * this.scale - this.offsetX)
    }

}
