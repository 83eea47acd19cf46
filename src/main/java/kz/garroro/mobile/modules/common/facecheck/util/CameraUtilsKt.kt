/*
 * Reports whether the device has a front-facing camera; a null context gives false, and an
 * exception from the check is logged and also gives false.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import android.content.Context

import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.controls.Facing

import kz.garroro.mobile.common.Log

fun Context?.hasFrontCamera(): Boolean {
    var hasCameraFacingFront = false

    try {
        this?.let {
            hasCameraFacingFront = CameraUtils.hasCameraFacing(it, Facing.FRONT)
        }
    } catch (e: Exception) {
        Log("CameraUtils").error(Exception("Unable to check Camera Facing", e))
    }

    return hasCameraFacingFront
}
