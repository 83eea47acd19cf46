/*
 * Parcelable face check event carrying a step id, an action status string and an attempt count.
 */
package app.facecheck.event

import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceCheckEventStepProcessing(
    val stepId: String,
    val actionStatus: String,
    val attempt: Int
) : FaceCheckEvent()
