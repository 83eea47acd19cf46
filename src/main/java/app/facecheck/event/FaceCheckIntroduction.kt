/*
 * Parcelable face check event that wraps a single CameraAccessInfo value.
 */
package app.facecheck.event

import app.frame.config.CameraAccessInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceCheckIntroduction(
    val cameraAccess: CameraAccessInfo
) : FaceCheckEvent()
