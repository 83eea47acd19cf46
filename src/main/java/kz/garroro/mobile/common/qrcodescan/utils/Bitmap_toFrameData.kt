/*
 * Wraps a bitmap as bitmap frame data that carries the bitmap's own width and height and a
 * rotation of zero.
 */
package kz.garroro.mobile.common.qrcodescan.utils

import android.graphics.Bitmap
import android.graphics.ImageFormat
import kz.garroro.mobile.common.qrcodescan.FrameData

fun Bitmap.toFrameData(): FrameData.BitmapData {
    return FrameData.BitmapData(
        width = this.width,
        height = this.height,
        format = ImageFormat.NV21,
        rotation = 0,
        data = this
    )
}
