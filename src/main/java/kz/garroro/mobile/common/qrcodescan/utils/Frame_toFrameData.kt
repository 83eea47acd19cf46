/*
 * Turns a camera frame into byte-array frame data for the scanner, or into null when the frame
 * can't be read.
 */
package kz.garroro.mobile.common.qrcodescan.utils

import com.otaliastudios.cameraview.frame.Frame
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.common.qrcodescan.FrameData

fun Frame.toFrameData(): FrameData? {
    return try {
        FrameData.ByteArrayData(
            width = this.size.width,
            height = this.size.height,
            format = this.format,
            rotation = this.rotationToUser,
            data = this.getData<ByteArray>()
        )
    } catch (ex: RuntimeException) {
        // Any RuntimeException thrown while reading the frame's size, format, rotation or data is
        // logged and turned into null, so callers must skip null frames instead of handling
        // exceptions.
        Log("Frame.toFrameData").error(ex)
        null
    }
}
