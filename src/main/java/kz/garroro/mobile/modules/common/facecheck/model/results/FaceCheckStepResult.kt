/*
 * Models the states of a single face-check step; every state names its step by stepId and an
 * ActionCode, and only Processed carries result data.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

sealed class FaceCheckStepResult {
    class Processing(val stepId: String, val status: ActionCode) : FaceCheckStepResult()
    class ActionComplete(val stepId: String, val status: ActionCode) : FaceCheckStepResult()
    /**
     * Processed is a data class, so it gets value equality and copy, while the other states
     * compare by identity.
     */
    data class Processed(
        val stepId: String,
        val status: ActionCode,
        val data: FaceCheckStepResultData,
    ) : FaceCheckStepResult()
    class Failed(val stepId: String, val status: ActionCode) : FaceCheckStepResult()
    class Timeout(val stepId: String, val status: ActionCode) : FaceCheckStepResult()
}
