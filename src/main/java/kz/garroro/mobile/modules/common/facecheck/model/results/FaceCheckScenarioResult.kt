/*
 * Models the states a face-check scenario reports, each carrying an ActionCode; only the final
 * Processed and Timeout states carry serialisable result data.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

sealed class FaceCheckScenarioResult {
    class Processing(val status: ActionCode) : FaceCheckScenarioResult()
    class ActionComplete(val status: ActionCode) : FaceCheckScenarioResult()
    /**
     * Processed is the only state that also hands over the captured frames alongside the result
     * data.
     */
    class Processed(
        val frames: List<FaceFrameImage>,
        val data: FaceCheckScenarioResultData,
        val status: ActionCode
    ) : FaceCheckScenarioResult()
    class Timeout(
        val data: FaceCheckScenarioResultData,
        val status: ActionCode
    ) : FaceCheckScenarioResult()
}
