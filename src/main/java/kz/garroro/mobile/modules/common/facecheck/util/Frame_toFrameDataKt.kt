/*
 * Copies a CameraView frame's bytes, size, user-relative rotation and format into FrameData; a
 * RuntimeException is logged and yields null.
 */
package kz.garroro.mobile.modules.common.facecheck.util

import com.otaliastudios.cameraview.frame.Frame

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.modules.common.facecheck.model.FrameData

internal fun Frame.toFrameData() =
        try {
            FrameData(data = getData<ByteArray>(), rotation = rotationToUser, width = size.width, height = size.height, format = format)
        } catch (e: RuntimeException) {
            Log("Frame.toFrameData").error(e)
            null
        }
