/*
 * Holds the fixed texts and camera-permission flag that a start page displays, set once at
 * construction.
 */
package kz.garroro.mobile.modules.common.facecheck.views.model

internal class FaceCheckStartingPageObj(
    val title: String,
    val cameraAccessPermitted: Boolean,
    val titleDesc: String,
    val stepZero: String,
    val stepOne: String,
    val stepTwo: String,
    val buttonText: String
)
