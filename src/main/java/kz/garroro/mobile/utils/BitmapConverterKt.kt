@file:JvmName("BitmapConverterKt")

package kz.garroro.mobile.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream

/**
 * Converts the NV21 byte buffer of the image to a [Bitmap] via JPEG compression
 * and rotates it by the image's rotation degrees.
 * @return the bitmap, or null if the image has no byte buffer
 */
internal fun InputImage.toBitmap(): Bitmap? {
    // Rewinding first lets the whole buffer be copied even if it was already read.
    return byteBuffer?.let { buffer ->
        buffer.rewind()
        val data = ByteArray(buffer.limit())
        buffer.get(data, 0, data.size)
        // The buffer is assumed to be NV21 sized for width by height; a different layout gives a
        // garbled bitmap.
        val yuvimage = YuvImage(data, ImageFormat.NV21, width, height, null)
        val out = ByteArrayOutputStream()
        // The quality is fixed at 80, so the result is lossy even before rotation.
        yuvimage.compressToJpeg(Rect(0, 0, width, height), 80, out)
        val byte = out.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(byte, 0, byte.size)
        out.close()
        rotateBitmap(bitmap, rotationDegrees)
    }
}

/**
 * Returns a new bitmap and recycles the source unless createBitmap handed back the same instance.
 */
private fun rotateBitmap(
    source: Bitmap,
    rotationDegrees: Int,
    flipX: Boolean = false,
    flipY: Boolean = false
): Bitmap {
    val matrix = Matrix().apply {
        // Rotation is applied before any flip, so the flips act on the rotated axes.
        postRotate(rotationDegrees.toFloat())
        val scaleX = if (flipX) -1f else 1f
        val scaleY = if (flipY) -1f else 1f
        postScale(scaleX, scaleY)
    }
    val rotatedBitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    if (rotatedBitmap != source) {
        source.recycle()
    }
    return rotatedBitmap
}
