/*
 * Holds a step's photos and params string; stepNumber and isLastStep are mutable, defaulting to 0
 * and false.
 */
package kz.garroro.mobile.modules.common.facecheck.model.results

import kz.garroro.mobile.modules.common.facecheck.model.FaceFrameImage

data class FaceCheckStepResultData(
    val photos: List<FaceFrameImage>,
    val params: String,
    var stepNumber: Int = 0,
    var isLastStep: Boolean = false
)
