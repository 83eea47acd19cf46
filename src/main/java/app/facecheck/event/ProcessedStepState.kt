/*
 * Step state holding a step id, its FaceCheckCode status and the StepResultData produced for it.
 */
package app.facecheck.event

import app.scenario.model.FaceCheckCode

data class ProcessedStepState(val stepId: String, val status: FaceCheckCode, val data: StepResultData) :
    StepState() {

    override fun toString(): String = "Processed(stepId=$stepId, status=$status, data=$data)"
}
