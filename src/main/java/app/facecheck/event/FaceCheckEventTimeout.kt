/*
 * Parcelable face check event carrying a step id, an action status, a scenario index and an
 * attempt number.
 */
package app.facecheck.event

import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceCheckEventTimeout(
    val stepId: String,
    val actionStatus: String,
    val scenarioIndex: Int,
    val attempt: Int
) : FaceCheckEvent()
