/*
 * Holds the on-screen guide figure bounds and camera view size as shared singleton state, and
 * judges whether a detected face fits the figure. A face fits when its head roll is within a limit
 * and its box is at least a quarter of the preview's short side. Both eyes must also be present
 * and, once mapped into view coordinates, lie inside the figure. Until updateAttribute sets the
 * bounds they are all zero, so every check fails.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object FacePreviewSizeUtils {

    private var cameraWidth = 0
    private var cameraHeight = 0
    private var figureLeft = 0
    private var figureRight = 0
    private var figureTop = 0
    private var figureBottom = 0


    fun updateAttribute(
        cameraWidth: Int,
        cameraHeight: Int,
        figureLeft: Int,
        figureRight: Int,
        figureTop: Int,
        figureBottom: Int
    ) {
        // Figure bounds are replaced only when the camera view size changes; new bounds with an
        // unchanged size are ignored.
        if (this.cameraWidth != cameraWidth || this.cameraHeight != cameraHeight) {
            this.cameraWidth = cameraWidth
            this.cameraHeight = cameraHeight
            this.figureLeft = figureLeft
            this.figureRight = figureRight
            this.figureTop = figureTop
            this.figureBottom = figureBottom
        }
    }

    fun isFaceInTheRange(
        face: Face,
        previewWidth: Int,
        previewHeight: Int,
        headDegrees: Int
    ): Boolean {
        // Orders preview sides as portrait regardless of how the preview reports them.
        val cameraWidth = min(previewWidth, previewHeight).toFloat()
        val cameraHeight = max(previewWidth, previewHeight).toFloat()
        val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
        val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)

        return abs(face.headEulerAngleZ) <= headDegrees && face.boundingBox.width() >= cameraWidth / 4 && leftEye != null && isRange(
            leftEye,
            cameraWidth,
            cameraHeight
        ) && rightEye != null && isRange(rightEye, cameraWidth, cameraHeight)
    }

    private fun isRange(face: FaceLandmark, cameraWidth: Float, cameraHeight: Float): Boolean {
        val x = translateX(face.position.x, cameraWidth)
        val y = translateY(face.position.y, cameraHeight)
        // The left edge is inclusive, the other edges exclusive.
        return x >= figureLeft && x < figureRight && y > figureTop && y < figureBottom
    }

    /**
     * Scales and then mirrors horizontally: view width 1080, short preview side 480 and eye x 120
     * give 120 × 2.25 = 270, then 1080 − 270 = 810.
     */
    private fun translateX(x: Float, cameraWidth: Float): Float {
        return this.cameraWidth - scaleX(x, this.cameraWidth, cameraWidth)
    }

    private fun translateY(y: Float, cameraHeight: Float): Float {
        return scaleY(y, this.cameraHeight, cameraHeight)
    }

    private fun scaleX(
        x: Float,
        cameraWidth: Int,
        cameraPreviewWidth: Float
    ): Float {
        return x * (cameraWidth / cameraPreviewWidth)
    }

    private fun scaleY(
        y: Float,
        cameraHeight: Int,
        cameraPreviewHeight: Float
    ): Float {
        return y * (cameraHeight / cameraPreviewHeight)
    }
}
