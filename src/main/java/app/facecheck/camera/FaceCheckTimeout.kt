/*
 * Waits 30 seconds, then submits a TIMEOUT StepError for the step timeoutStepOf picks. Cancelling
 * the coroutine during the delay skips the submission.
 */
package app.facecheck.camera

import app.result3.StepError
import kotlinx.coroutines.delay
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl

internal class FaceCheckTimeout(private val widget: FaceCheckWidgetImpl) {

    suspend fun run() {
        delay(30_000L)

        val step = FaceCheckWidgetImpl.timeoutStepOf(widget)
        widget.delegate?.submitData(
            StepError(step, "TIMEOUT")
        )
    }
}
