package app.bridge

import androidx.camera.core.impl.utils.futures.FutureCallback as ResultCallback
import camerasession.CaptureSession
import captureresults.CaptureResult

/**
 * The CameraX capture future callback that R8 merged into MultiTypeHandler (a failed capture resets the
 * session in target), split out as it stood there. No project file builds MultiTypeHandler over a capture
 * session or adds it to a capture future; it stands on CameraX copies that are not built, so it stays listed.
 */
class CaptureSessionResetCallback(@JvmField val target: Any?, @JvmField val kind: Int) : ResultCallback<Any?> {

    override fun onFailure(throwable: Throwable) {
        (target as CaptureSession).reset()
    }

    override fun onSuccess(result: Any?) {
        result as CaptureResult
    }
}
