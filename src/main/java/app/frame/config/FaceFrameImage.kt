/*
 * Pairs a frame's image processor with one detected face and its text labels; two instances are
 * equal whenever their frameId values match.
 */
package app.frame.config

import app.call.model.BaseImageProcessor
import thumbnails.DetectedFace

internal data class FaceFrameImage(
    val frameId: String,
    val image: BaseImageProcessor,
    val face: DetectedFace,
    val labels: List<TextLabel>,
) {
    override fun equals(other: Any?): Boolean =
        this === other ||
                (other is FaceFrameImage &&
                        frameId == other.frameId)

    override fun hashCode(): Int =
        face.hashCode() * 31 + frameId.hashCode()
}
