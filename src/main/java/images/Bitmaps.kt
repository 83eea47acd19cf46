package images

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream

/**
 * Decodes the image at [uri]. With both [reqWidth] and [reqHeight] given it is sampled down by
 * powers of two while it stays at least that large; otherwise it is decoded at full size. Null
 * when the resolver cannot open the uri or the data is no image.
 */
fun loadBitmap(uri: Uri, resolver: ContentResolver, reqWidth: Int?, reqHeight: Int?): Bitmap? {
    val options = BitmapFactory.Options()
    if (reqWidth != null && reqHeight != null) {
        options.inJustDecodeBounds = true
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        var sampleSize = 1
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
    }
    return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
}

/**
 * The bitmap encoded in [format] at [quality] (0 to 100).
 */
fun Bitmap.compress(quality: Int, format: Bitmap.CompressFormat): ByteArray {
    val out = ByteArrayOutputStream()
    compress(format, quality, out)
    return out.toByteArray()
}
