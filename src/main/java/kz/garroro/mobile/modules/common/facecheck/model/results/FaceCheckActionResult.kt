/*
 * Gives the result of one face check action as a closed set of cases, so a `when` over it must
 * handle all three. Each case carries the action's ActionCode.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage
import kz.garroro.mobile.modules.common.facecheck.model.steps.ActionCode

sealed class FaceCheckActionResult {

    class Processing(
        val status: ActionCode
    ): FaceCheckActionResult()

    /**
     * Succeed is the only case that carries captured frame images along with the action data.
     */
    class Succeed(
        val frames: ArrayList<FaceFrameImage>,
        val action: FaceCheckActionResultData,
        val status: ActionCode
    ): FaceCheckActionResult()

    class Timeout(
        val action: FaceCheckActionResultData,
        val status: ActionCode
    ): FaceCheckActionResult()

}
