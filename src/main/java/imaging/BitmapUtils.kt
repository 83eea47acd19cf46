package imaging

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import images.loadBitmap
import java.io.ByteArrayOutputStream

/**
 * Bitmap helpers of the photo screens under the name they import: decoding a picked image and
 * scaling it to the flow's size (app.photo.PhotoCropFragment) and encoding a captured frame for
 * upload (facecheck.FaceCheckApi).
 */
object BitmapUtils {

    /**
     * The image at [uri], read through [resolver]; sampled down by powers of two while it stays at
     * least [reqWidth] x [reqHeight] when both are given, else at full size. Null when the uri
     * cannot be opened or holds no image.
     */
    @JvmStatic
    fun decodeBitmap(uri: Uri, resolver: ContentResolver, reqWidth: Int?, reqHeight: Int?): Bitmap? =
        loadBitmap(uri, resolver, reqWidth, reqHeight)

    /**
     * [bitmap] scaled to [width] x [height], the flow image's target size (app.photo.PhotoCropFragment
     * before the upload), with [filter] as Bitmap.createScaledBitmap takes it; the bitmap itself when
     * either side is not given.
     */
    @JvmStatic
    fun transformBitmap(bitmap: Bitmap, width: Int?, height: Int?, filter: Boolean): Bitmap =
        if (width == null || height == null) bitmap else Bitmap.createScaledBitmap(bitmap, width, height, filter)

    /**
     * [bitmap] encoded in [format] at [quality] (0 to 100); null when the bitmap cannot be encoded
     * (the frame is then sent without its image part).
     */
    @JvmStatic
    fun compress(bitmap: Bitmap, quality: Int, format: Bitmap.CompressFormat): ByteArray? {
        val out = ByteArrayOutputStream()
        return if (bitmap.compress(format, quality, out)) out.toByteArray() else null
    }
}
