/*
 * Parcelable face check event that holds nothing but a step id string.
 */
package app.facecheck.event

import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceCheckEventStepStarted(
    val stepId: String
) : FaceCheckEvent()
