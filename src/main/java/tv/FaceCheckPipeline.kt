/*
 * Runs one camera frame's request through the service, then applies the result or the error on the
 * main thread via runOnMain. The frame's ImageProxy is closed in finally whether the call succeeds
 * or throws, so the frame is always released.
 */
package tv

import app.facecheck.camera.FrameAnalyzer
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import androidx.camera.core.ImageProxy
import thumbnails.YuvFaceBitmapProcessor

/**
 * Coordinates the full face check flow: service call + state processing + reset.
 */
internal class FaceCheckPipeline(
    private val controller: FrameAnalyzer,
    private val request: YuvFaceBitmapProcessor,
    private val widget: FaceCheckWidgetCameraXImpl,
    private val owner: ImageProxy,
) {

    suspend fun run() {
        try {
            val result = controller.service.process(request)
            controller.runOnMain {
                FaceCheckStateHandler(
                    controller = controller,
                    data = result,
                    widget = widget
                ).handle()
            }
        } catch (e: Exception) {
            // Only Exception is caught; an Error skips the reporter but still reaches the finally
            // block.
            controller.runOnMain {
                FaceCheckErrorReporter(e, widget).report()
            }
        } finally {
            controller.runOnMain { owner.close() }
        }
    }
}
