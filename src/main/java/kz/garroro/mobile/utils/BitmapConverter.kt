package kz.garroro.mobile.utils

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kz.garroro.mobile.common.Log

object BitmapConverter {
    /**
     * Converts [Bitmap] to [ByteArray]
     * @param compressionQuality hint to the compressor, 0-100
     * @param compressFormat your own ([Bitmap.CompressFormat])
     * @see Bitmap.compress for more detail
     * @return Byte array
     */
    fun toByteArray(
        bitmap: Bitmap,
        compressionQuality: Int = 100,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    ): ByteArray? =
        try {
            // The default PNG format is lossless and ignores compressionQuality, so 100 matters
            // only for lossy formats.
            val stream = ByteArrayOutputStream()
            bitmap.compress(compressFormat, compressionQuality, stream)
            stream.toByteArray()
        } catch (e: Exception) {
            Log(this).error(Exception("Failed to convert to byteArray", e))
            null
        }
}
