/*
 * Waits 30 seconds, then submits a TIMEOUT error for the step the widget returns, through its
 * delegate rather than its listener. Cancelling the coroutine during the delay prevents the
 * report.
 */
package tv

import app.result3.StepError
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import kotlinx.coroutines.delay

/**
 * Reports a timeout error to the listener after 30 seconds.
 */
class FaceCheckTimeout(
    private val widget: FaceCheckWidgetCameraXImpl,
) {

   suspend fun run() {
        delay(30_000L)
        val definedCode = widget.getTimeoutStep()
        widget.delegate?.submitData(
            StepError(definedCode, "TIMEOUT")
        )
    }
}
