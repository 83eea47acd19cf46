/*
 * Turns the current value of a DataHolder into widget updates and results for the widget's
 * delegate. Each handle call reads state.data once and does nothing while the analyzer's factories
 * flag is set. A flag state relabels the widget and sets the border's face code. A plain status
 * state starts its step. Attempt states tear the camera down and report a failed attempt. A
 * processed state either starts the next step or, on the last step, closes the camera and swaps in
 * a new detection job.
 */
package app.facecheck.camera

import app.facecheck.event.DataHolder
import app.facecheck.event.ProcessedStepState
import app.facecheck.event.StepAttemptState
import app.facecheck.event.StepStatusAttemptState
import app.facecheck.event.StepStatusFlagState
import app.facecheck.event.StepStatusState
import app.result3.StepProgress
import app.result3.StepReference
import app.result3.StepRetry
import app.result3.StepStatus
import app.result3.StepWithData
import app.sheet.ErrorLabelFactory
import kotlinx.coroutines.Job
import kz.garroro.mobile.face_check.process.presentation.views.cameraOld.FaceCheckWidgetImpl

internal class FaceCheckStateHandler(
    private val analyzer: FrameAnalyzer,
    private val state: DataHolder,
    private val widget: FaceCheckWidgetImpl
) {

    fun handle() {
        // The analyzer's factories flag, its paused flag, blocks every branch, so no result
        // reaches the delegate while it is set.
        if (analyzer.factories.get()) return

        when (val s = state.data) {

            is StepStatusFlagState -> {
                val step = s.stepId
                val status = s.status
                widget.currentStepId = step

                widget.delegate?.submitData(
                    StepStatus(step, status.value)
                )

                // The label text is built from the status and the widget context, and status.name
                // goes with it to the label widget.
                val labelText = ErrorLabelFactory.createLabel(status, widget.context)
                widget.labelWidget?.bindLabel(labelText, status.name)
                widget.borderWidget?.setFaceCode(status, s.flag)
            }

            is StepStatusState -> {
                widget.beginStep(s.stepId, s.status)
            }

            is StepStatusAttemptState -> {
                // Teardown order: stop the label, set the scenario pending, close the camera, then
                // clear the border code and icons before reporting.
                val step = s.stepId
                widget.currentStepId = step

                widget.labelWidget?.stopPlayback()
                widget.scenario?.setPending()
                widget.cameraView?.close()

                widget.borderWidget?.apply {
                    currentCode = null
                    resetIcons()
                }

                // The result code is the status value plus "_failed", so a value "blink" gives
                // "blink_failed", sent with the attempt number.
                widget.delegate?.submitData(
                    StepRetry(step, s.status.value + "_failed", s.attempt)
                )
            }

            is StepAttemptState -> {
                val step = s.stepId
                widget.currentStepId = step

                widget.labelWidget?.stopPlayback()
                widget.scenario?.setPending()
                widget.cameraView?.close()

                widget.borderWidget?.apply {
                    currentCode = null
                    resetIcons()
                }

                // This is the same teardown as the branch above, but the failure is reported as
                // StepProgress rather than StepRetry.
                widget.delegate?.submitData(
                    StepProgress(step, s.status.value + "_failed", s.attempt)
                )
            }

            is ProcessedStepState -> {
                val step = s.stepId
                // StepReference is submitted first, so the delegate sees the step before its
                // StepWithData result.
                widget.delegate?.submitData(
                    StepReference(step)
                )

                widget.currentStepId = step

                val result = s.data
                val status = s.status

                // Both paths send the status value plus "_success", so "smile" gives
                // "smile_success". The last flag is true only here.
                if (result.isLastStep) {
                    val stepCode = status.value + "_success"
                    widget.currentStepId = step
                    widget.labelWidget?.stopPlayback()
                    widget.cameraView?.close()
                    widget.scenario?.setPending()
                    widget.borderWidget?.showCenterIcon()
                    widget.delegate?.submitData(
                        StepWithData(step, stepCode, result, true)
                    )
                    // After f(null) is called on the old detection job, a new Job takes its place
                    // on the widget.
                    widget.detectionJob?.f(null)
                    widget.detectionJob = Job()
                } else {
                    // beginStep runs before this step's success result is submitted.
                    widget.beginStep(step, status)
                    val stepCode = status.value + "_success"
                    widget.delegate?.submitData(
                        StepWithData(step, stepCode, result, false)
                    )
                }
            }
        }
    }
}
