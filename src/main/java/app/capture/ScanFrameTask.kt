/*
 * Runs one recognition pass. On first use it sizes the preview to the camera view, then configures
 * the session on the main thread. It converts the latest YUV frame to an image, rotates and
 * processes it, caches the fields and finishes on the main thread. Any exception goes to
 * scanFrameFailed.
 */
package app.capture

import com.garretec.common.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scanFrameTask(controller: IdCaptureListener) {
    try {
        if (!controller.capturing) {
            controller.cameraView?.let {
                try {
                    controller.updatePreviewLayout(it.width, it.height)
                    // capturing is set only after the layout succeeds, so a failed layout is tried
                    // again on the next pass.
                    controller.capturing = true
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
        withContext(Dispatchers.Main) { configureSession(controller) }
        val result =
            if (IdCaptureListener.lastFrameData != null) {
                controller.lastImage = Image.FromYUVBuffer(
                    IdCaptureListener.lastFrameData,
                    controller.getSize().width, controller.getSize().height
                )
                // Rotate90 takes quarter turns. For example, a cameraRotation of 270 gives 3.
                controller.lastImage?.Rotate90(IdCaptureListener.cameraRotation / 90)
                IdCaptureListener.idSession?.Process(controller.lastImage)
            } else {
                null
            }
        controller.lastResult = result
        IdCaptureListener.cacheResultFields(result)
        withContext(Dispatchers.Main) { finishScanTask(controller) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { scanFrameFailed(controller) }
    }
}
