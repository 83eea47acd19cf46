/*
 * Applies one state from the service to the widget, branching on the state's type. A status update
 * relabels the border, and a plain status starts a step through the widget. A processed step
 * either advances or finishes the flow, and the two attempt states stop the camera and reset the
 * border before reporting. Most branches record the step id on the widget and report to its
 * listener.
 */
package tv

import app.facecheck.camera.FrameAnalyzer
import app.result3.StepProgress
import app.result3.StepReference
import app.result3.StepRetry
import app.result3.StepStatus
import app.result3.StepWithData
import kotlinx.coroutines.Job
import kz.garroro.mobile.face_check.process.views.camerax.FaceCheckWidgetCameraXImpl
import app.sheet.ErrorLabelFactory
import app.facecheck.event.DataHolder
import app.facecheck.event.ProcessedStepState
import app.facecheck.event.StepAttemptState
import app.facecheck.event.StepStatusAttemptState
import app.facecheck.event.StepStatusFlagState
import app.facecheck.event.StepStatusState
import kz.garroro.mobile.face_check.process.presentation.views.widgets.faceCheckBorderWidget.FaceCheckBorderOvalWidget as IconBorder

/**
 * Handles face check state updates and dispatches them to UI and external listeners.
 */
internal class FaceCheckStateHandler(
    private val controller: FrameAnalyzer,
    private val data: DataHolder,
    private val widget: FaceCheckWidgetCameraXImpl
) {
    fun handle() {
        // A result that arrives after pausing is dropped, so a frame already in flight does not
        // move a paused flow on.
        if (controller.isPaused.get()) return
        // The when has no else branch, so a state of any other type is ignored.
        when (val state = data.data) {
            is StepStatusFlagState -> {
                val definedCode = state.stepId
                widget.currentStepId = definedCode
                // The listener receives the raw status value, while the label and border are
                // driven from the status object itself.
                widget.listener?.submitData(StepStatus(definedCode, state.status.value))
                val faceCheckErrorCodeLabel = ErrorLabelFactory.forStatus(state.status, widget.context)
                widget.labelWidget?.showLabel(faceCheckErrorCodeLabel, state.status.name)
                (widget.borderWidget as IconBorder?)?.setFaceCode(state.status, state.flag)
            }
            is StepStatusState -> {
                widget.startStep(state.stepId, state.status)
            }
            is ProcessedStepState -> {
                widget.listener?.submitData(StepReference(state.stepId))
                // Debug message for the "FACE_CHECK" tag; it is built but not written anywhere.
                val logMessage = { "FACE_CHECK ${state.stepId}: ${state.data}" }
                logMessage.invoke()
                widget.currentStepId = state.stepId
                // The last step finishes the widget, reports completion with the flag true, and
                // replaces the widget's scenarioJob after cancelling the old one.
                if (state.data.isLastStep) {
                    // For example, a status whose value is "face" gives "face_success".
                    val successMessage = state.status.value + "_success"
                    widget.currentStepId = state.stepId
                    widget.unbindUseCases()
                    (widget.borderWidget as IconBorder?)?.showCenterIcon()
                    widget.listener?.submitData(StepWithData(state.stepId, successMessage, state.data, true))
                    widget.scenarioJob?.cancel(null)
                    widget.scenarioJob = Job()
                } else {
                    // A non-final step starts the next step through the widget and reports with
                    // the flag false, so listeners can tell intermediate results from the final
                    // one.
                    widget.startStep(state.stepId, state.status)
                    val successMessage = state.status.value + "_success"
                    widget.listener?.submitData(StepWithData(state.stepId, successMessage, state.data, false))
                }
            }
            is StepAttemptState -> {
                widget.currentStepId = state.stepId
                widget.unbindUseCases()
                (widget.borderWidget as IconBorder?)?.let {
                    it.currentCode = null
                    it.resetIcons()
                }
                // The two attempt branches differ only in the event type: StepProgress here and
                // StepRetry below. Both carry the status value plus "_failed" and the attempt
                // count.
                widget.listener?.submitData(StepProgress(state.stepId, state.status.value + "_failed", state.attempt))
            }
            is StepStatusAttemptState -> {
                widget.currentStepId = state.stepId
                widget.unbindUseCases()
                (widget.borderWidget as IconBorder?)?.let {
                    it.currentCode = null
                    it.resetIcons()
                }
                widget.listener?.submitData(StepRetry(state.stepId, state.status.value + "_failed", state.attempt))
            }
        }
    }
}
