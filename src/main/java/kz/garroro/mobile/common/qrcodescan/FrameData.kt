/*
 * Camera frame handed to barcode detection, carrying width, height, format and rotation. The
 * pixels come either as a raw byte array or as a bitmap.
 */
package kz.garroro.mobile.common.qrcodescan

import android.graphics.Bitmap

sealed class FrameData(
    val width: Int,
    val height: Int,
    val format: Int,
    val rotation: Int
) {
    class ByteArrayData(
        width: Int,
        height: Int,
        format: Int,
        rotation: Int,
        val data: ByteArray
    ) : FrameData(width, height, format, rotation)

    class BitmapData(
        width: Int,
        height: Int,
        format: Int,
        rotation: Int,
        val data: Bitmap
    ) : FrameData(width, height, format, rotation)
}
