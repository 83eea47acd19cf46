/*
 * Runs a fixed sequence of step processors against camera frames. Each frame goes to the current
 * step, and the sequence advances when that step reports Processed. The only state is an index
 * into steps and the matching current step; it only moves forward, so one instance serves one pass
 * through the sequence. Outcomes other than Processed pass through unchanged, and a step failure
 * becomes a rejected result.
 */
package kz.garroro.mobile.modules.common.facecheck.processing

import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.AsyncResult
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.rejected
import kz.garroro.mobile.core.async.model.resolved
import kz.garroro.mobile.core.async.model.then
import kz.garroro.mobile.modules.common.facecheck.model.FrameData
import kz.garroro.mobile.modules.common.facecheck.model.results.FaceCheckStepResult
import kz.garroro.mobile.modules.common.facecheck.processing.processors.FaceCheckStepProcessor

class FaceCheckProcessor(
    private val actor: Actor,
    private val steps: List<FaceCheckStepProcessor>
) {
    private var index = 0
    /**
     * Taken from steps[0] at construction, so an empty steps list throws IndexOutOfBoundsException
     * when the processor is built.
     */
    private var currentStep: FaceCheckStepProcessor = steps[index]

    fun process(frame: FrameData): DeferredResult<FaceCheckStepResult> {
        return currentStep.process(frame).then(actor) { stepResult ->
            when (stepResult) {
                is AsyncResult.Success -> {
                    // Processing, ActionComplete, Timeout and Failed leave the step index
                    // unchanged and are returned as the step produced them.
                    when (val stepCheck = stepResult.data) {
                        is FaceCheckStepResult.Processing -> {
                            DeferredResult.resolved(stepCheck)
                        }
                        is FaceCheckStepResult.ActionComplete -> {
                            DeferredResult.resolved(stepCheck)
                        }
                        is FaceCheckStepResult.Timeout -> {
                            DeferredResult.resolved(stepCheck)
                        }
                        is FaceCheckStepResult.Failed -> {
                            DeferredResult.resolved(stepCheck)
                        }
                        is FaceCheckStepResult.Processed -> {
                            // With three steps, index 2 gives isLastStep true, while index 0 and
                            // index 1 give false.
                            val isLastStep = index >= steps.size - 1
                            // The reported stepNumber is one-based, so the first step completes as
                            // stepNumber 1.
                            val checkedStepCheck = stepCheck.copy(
                                data = stepCheck.data.copy(
                                    stepNumber = index + 1,
                                    isLastStep = isLastStep
                                )
                            )
                            // Move on to the next step unless this one was the last
                            if (!isLastStep) {
                                // Advancing happens inside the result handler, so a frame already
                                // handed to the old step before this runs is still judged by the
                                // old step. After the last step, later frames keep going to that
                                // last step.
                                index++
                                currentStep = steps[index]
                            }
                            DeferredResult.resolved(checkedStepCheck)
                        }
                    }
                }
                is AsyncResult.Failure -> {
                    // A failed step result is rejected as it is, and the index does not move.
                    DeferredResult.rejected(stepResult.error)
                }
            }
        }
    }
}
