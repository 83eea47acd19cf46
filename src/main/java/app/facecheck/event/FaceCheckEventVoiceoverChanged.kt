/*
 * Parcelable face check event carrying a voiceover enabled flag and a step id that may be null.
 */
package app.facecheck.event

import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceCheckEventVoiceoverChanged(
    val isEnabled: Boolean,
    val stepId: String?
) : FaceCheckEvent()
