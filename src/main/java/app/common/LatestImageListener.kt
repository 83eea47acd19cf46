package app.common

import androidx.camera.core.ImageCaptureException
import core.TransferBinding
import sequences.AttributeChangeListener

/**
 * The CameraX image available listener that R8 merged into DispatchingCallback (the latest image
 * handed to the capture handler, or the pending request failed), split out as it stood there: no
 * file registers a DispatchingCallback on an image reader, so it stays listed.
 */
class LatestImageListener(@JvmField val target: Any?, @JvmField val kind: Int) : AttributeChangeListener {

    override fun onImageAvailable(imageProxy: TransferBinding) {
        val handler = target as CallEventBase
        try {
            val image = imageProxy.acquireLatest()
            if (image != null) {
                handler.processImage(image)
            } else {
                val request = handler.pendingRequest as Callback2?
                if (request != null) {
                    val cause = ImageCaptureException("Failed to acquire latest image", null)
                    handler.notifyFailure(CaptureFailure(request.requestId, cause))
                }
            }
        } catch (e: IllegalStateException) {
            val request = handler.pendingRequest as Callback2?
            if (request != null) {
                val cause = ImageCaptureException("Failed to acquire latest image", e)
                handler.notifyFailure(CaptureFailure(request.requestId, cause))
            }
        }
    }
}
