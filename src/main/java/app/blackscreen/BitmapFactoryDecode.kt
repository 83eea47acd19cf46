package app.blackscreen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Paint
import androidx.exifinterface.media.ExifInterface
import coil3.asImage
import coil3.decode.BitmapFactoryDecoder
import coil3.decode.DecodeResult
import coil3.decode.ExceptionCatchingSource
import coil3.decode.ExifData
import coil3.decode.ExifInterfaceInputStream
import coil3.decode.computeDstSize
import coil3.request.Options
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.Size
import okio.BufferedSource
import okio.Source
import okio.buffer
import android.graphics.drawable.BitmapDrawable
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Coil's BitmapFactoryDecoder decode step that R8 merged into SwitchedTask (bounds, EXIF
 * orientation, sampling and the decode itself, kind 21), split out as it stood there. No file
 * builds SwitchedTask with kind 21; Coil decodes with its own decoder, so it stays listed.
 */
class BitmapFactoryDecode(val payload: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        21 -> {
            // reads the bounds first, then applies EXIF orientation and sampling to the real decode
            val options = BitmapFactory.Options()
            val request = payload as BitmapFactoryDecoder
            val source: Source = request.source.source()
            val exceptionCatchingSource = ExceptionCatchingSource(source)
            val bufferedSource: BufferedSource = exceptionCatchingSource.buffer()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
            // The wrapping source keeps read errors instead of throwing them inside BitmapFactory.
            // They are checked and rethrown after each decode step.
            val boundsException = exceptionCatchingSource.exception
            if (boundsException != null) {
                throw boundsException
            }
            options.inJustDecodeBounds = false
            val mimeType = options.outMimeType
            // Mode 0 reads EXIF only for JPEG, WebP, HEIC and HEIF; every other mode always reads
            // it.
            val readsExif = when (request.exifOrientationStrategy.mode) {
                0 -> mimeType != null && (mimeType == "image/jpeg" || mimeType == "image/webp" ||
                    mimeType == "image/heic" || mimeType == "image/heif")
                else -> true
            }
            val exifData: ExifData = if (readsExif) {
                val exif = ExifInterface(ExifInterfaceInputStream(bufferedSource.peek().inputStream()))
                val orientation = exif.getAttributeInt("Orientation", 1)
                // EXIF orientations 2, 4, 5 and 7 are the mirrored ones; 4, 5 and 7 also rotate.
                val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                val rotationDegrees = when (exif.getAttributeInt("Orientation", 1)) {
                    3, 4 -> 180
                    5, 8 -> 270
                    6, 7 -> 90
                    else -> 0
                }
                ExifData(isFlipped, rotationDegrees)
            } else {
                ExifData.NONE
            }
            val exifException = exceptionCatchingSource.exception
            if (exifException != null) {
                throw exifException
            }
            options.inMutable = false
            val imageOptions: Options = request.options
            if (imageOptions.colorSpace != null) {
                options.inPreferredColorSpace = imageOptions.colorSpace
            }
            options.inPremultiplied = imageOptions.premultipliedAlpha
            var config: Bitmap.Config? = imageOptions.bitmapConfig
            val rotation = exifData.rotationDegrees
            val isFlipped = exifData.isFlipped
            // A flip or rotation is drawn onto a new Canvas bitmap. When no config is set, or the
            // config fails the check, ARGB_8888 is used for that step.
            if ((isFlipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                config = Bitmap.Config.ARGB_8888
            }
            // When that option is set, an ARGB_8888 JPEG is lowered to RGB_565, because JPEG has
            // no alpha.
            if (imageOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                options.outMimeType == "image/jpeg"
            ) {
                config = Bitmap.Config.RGB_565
            }
            // A wide-gamut RGBA_F16 source keeps F16 unless a HARDWARE bitmap was requested.
            options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE
            ) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }
            val outWidth = options.outWidth
            val outHeight = options.outHeight
            if (outWidth > 0 && outHeight > 0) {
                // A 90 or 270 degree rotation swaps width and height, so sizing works on the
                // upright image.
                val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
                val maxSize: Size = imageOptions.maxBitmapSize
                val targetSize: Size = imageOptions.size
                val scale: Scale = imageOptions.scale
                val dstSize = computeDstSize(srcWidth, srcHeight, targetSize, scale, maxSize)
                // The target size is packed into a Long, with the width in the high 32 bits and
                // the height in the low 32 bits.
                val dstWidth = (dstSize shr 32).toInt()
                val dstHeight = (dstSize and 0xffffffffL).toInt()
                // Sampling uses powers of two. For example, 4000 / 1000 = 4 gives 4, and 3000 /
                // 1000 = 3 gives 2.
                val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                val sampleSize = when (scale.ordinal) {
                    0 -> min(widthSample, heightSample)
                    1 -> max(widthSample, heightSample)
                    else -> throw NoWhenBranchMatchedException()
                }.coerceAtLeast(1)
                options.inSampleSize = sampleSize
                val sample = sampleSize.toDouble()
                // This is the scale still needed after sampling. For example, 1000 / (3000 / 2) ≈
                // 0.667.
                val widthPercent = dstWidth / (srcWidth / sample)
                val heightPercent = dstHeight / (srcHeight / sample)
                var scalePercent = when (scale.ordinal) {
                    0 -> max(widthPercent, heightPercent)
                    1 -> min(widthPercent, heightPercent)
                    else -> throw NoWhenBranchMatchedException()
                }
                // An INEXACT request never upscales.
                if (imageOptions.precision == Precision.INEXACT && scalePercent > 1.0) {
                    scalePercent = 1.0
                }
                val isUnscaled = scalePercent == 1.0
                options.inScaled = !isUnscaled
                if (!isUnscaled) {
                    if (scalePercent > 1.0) {
                        // BitmapFactory scales by inTargetDensity / inDensity. Using Int.MAX_VALUE
                        // on one side keeps the ratio as precise as possible.
                        options.inDensity = (Int.MAX_VALUE / scalePercent).roundToInt()
                        options.inTargetDensity = Int.MAX_VALUE
                    } else {
                        options.inDensity = Int.MAX_VALUE
                        options.inTargetDensity = (Int.MAX_VALUE * scalePercent).roundToInt()
                    }
                }
            } else {
                // With unknown bounds, the image is decoded at full size and unscaled.
                options.inSampleSize = 1
                options.inScaled = false
            }
            // This decode consumes and closes the buffered stream, so it must come last.
            val decoded = bufferedSource.use {
                BitmapFactory.decodeStream(it.inputStream(), null, options)
            }
            val decodeException = exceptionCatchingSource.exception
            if (decodeException != null) {
                throw decodeException
            }
            if (decoded == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            var bitmap: Bitmap = decoded
            val context = imageOptions.context
            // The bitmap is tagged with the screen density so that the drawable does not rescale
            // it again.
            bitmap.density = context.resources.displayMetrics.densityDpi
            if (isFlipped || rotation > 0) {
                val matrix = Matrix()
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                if (isFlipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotation > 0) {
                    matrix.postRotate(rotation.toFloat(), centerX, centerY)
                }
                val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(rect)
                // A rotation about the center can move the content off the origin, so it is
                // shifted back into view.
                if (rect.left != 0.0f || rect.top != 0.0f) {
                    matrix.postTranslate(-rect.left, -rect.top)
                }
                // A quarter turn swaps the output dimensions.
                val output = if (rotation != 90 && rotation != 270) {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                Canvas(output).drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
                // The unrotated bitmap is freed as soon as it has been copied.
                bitmap.recycle()
                bitmap = output
            }
            val image = BitmapDrawable(context.resources, bitmap).asImage()
            // The result counts as sampled when it was subsampled or density-scaled.
            val isSampled = options.inSampleSize > 1 || options.inScaled
            DecodeResult(image, isSampled)
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
