package app.accountactions

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import app.camera2interop.CaptureCallbackWrapper

/**
 * The CameraX Camera2 capture callback forwards that R8 merged into TaskRunnable (kinds 12 to 14:
 * completed, progressed and failed captures passed to the wrapped callback), split out as they
 * stood there. No project file builds TaskRunnable with these kinds, so they stay listed.
 */
class CaptureCallbackTasks(
    @JvmField val owner: Any,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int
) : java.lang.Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (this.kind) {
            12 -> {
                // Kinds 12 to 14 forward capture events to the wrapped callback on whichever
                // thread runs this task.
                val captureCallback = (this.owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback
                captureCallback.onCaptureCompleted(
                    this.first as CameraCaptureSession,
                    this.second as CaptureRequest,
                    this.third as TotalCaptureResult
                )
            }
            13 -> {
                val captureCallback = (this.owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback
                captureCallback.onCaptureProgressed(this.first as CameraCaptureSession, this.second as CaptureRequest, this.third as CaptureResult)
            }
            14 -> {
                val captureCallback = (this.owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback
                captureCallback.onCaptureFailed(this.first as CameraCaptureSession, this.second as CaptureRequest, this.third as CaptureFailure)
            }
        }
    }
}
