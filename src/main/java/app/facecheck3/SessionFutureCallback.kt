package app.facecheck3

import androidx.camera.core.impl.utils.futures.FutureCallback as ResultCallback
import camera.CameraSession
import cameraimpl.CameraImpl
import cameraimpl.CaptureSession
import cameraimpl.StateIndex
import checks.StateChecks
import completers.CompleterFuture
import completers.ValueCompleter
import errors.OperationCancelledException
import java.util.Objects
import outputs.Output
import outputs.OutputResult
import sessionconfig.SessionConfig

/**
 * The future callbacks that R8 merged into ComponentHolder (CameraX internals: the capture session's
 * output result (kind 4), the camera's released session (kind 15), a completer otherwise), split out
 * as they stood there. No file builds them with those kinds; they stand on copies of CameraX internals
 * that are not built, so they stay listed.
 */
class SessionFutureCallback : ResultCallback<Any?> {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 4 ignores failures, kind 15 does nothing; otherwise a cancellation cancels the future
     * and any other error completes with null.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            4 -> Objects.toString(error)
            15 -> {}
            else -> if (error is OperationCancelledException) {
                // The result of cancel or complete is checked but no message is supplied.
                StateChecks.check(null, (secondary as CompleterFuture).cancel(false))
            } else {
                StateChecks.check(null, (primary as ValueCompleter).complete(null))
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            4 -> {
                val outputResult = result as OutputResult?
                Objects.toString(outputResult)
                if (outputResult != null) {
                    val session = secondary as CameraSession
                    val future = session.pendingFuture
                    // The current output is released only when the pending future was really
                    // cancelled and the result is that same output.
                    if (future != null && future.cancel(false)) {
                        val current: Output? = session.currentOutput
                        if (current != null && current === (outputResult as Any)) {
                            CameraSession.release(current)
                        }
                    }
                    session.sessionConfig = primary as SessionConfig?
                    session.updateOutput(null)
                    session.setActive(false)
                }
            }
            15 -> {
                (secondary as CameraImpl).releasingSessions.remove(primary as CaptureSession?)
                val stateIndex = StateIndex.indexOf((secondary as CameraImpl).state)
                if (stateIndex != 1 && stateIndex != 4) {
                    if (stateIndex != 5 && (stateIndex != 6 || (secondary as CameraImpl).errorCode == 0)) {
                        return
                    }
                    (secondary as CameraImpl).toString()
                }
                if ((secondary as CameraImpl).releasingSessions.isEmpty()) {
                    val camera = secondary as CameraImpl
                    if (camera.device != null) {
                        camera.toString()
                        (secondary as CameraImpl).device.close()
                        (secondary as CameraImpl).device = null
                    }
                }
            }
            else -> StateChecks.check(null, (primary as ValueCompleter).complete(null))
        }
    }
}
