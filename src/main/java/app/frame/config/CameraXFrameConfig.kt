/*
 * Immutable frame width and height plus resolution options, where closestStrategy may be null.
 */
package app.frame.config

internal data class CameraXFrameConfig(
    val width: Int,
    val height: Int,
    val useNewResolutionConfig: Boolean,
    val closestStrategy: ClosestStrategy?,
    val forceFrameConfig: ForceFrameConfig,
) {
    companion object

}
