/*
 * Parcelable face check event that wraps an OptionalFlag result, which may be null.
 */
package app.facecheck.event

import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceCheckResultFailed(val result: OptionalFlag?) : FaceCheckEvent()
