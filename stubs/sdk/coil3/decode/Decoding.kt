// Stand-in for the pieces of Coil 3's bitmap decoding (coil3.decode) that the app's decoder uses,
// which no registry here serves: the image source, the decoder's inputs, EXIF data, the decode
// result, the source that keeps read errors, and the target-size computation.
package coil3.decode

import coil3.Image
import coil3.request.Options
import coil3.size.Scale
import coil3.size.Size
import java.io.FilterInputStream
import java.io.InputStream
import kotlin.math.roundToInt
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source

/** Where an image's bytes are read from. */
interface ImageSource {
    fun source(): BufferedSource
}

/** Which images have their EXIF orientation applied: by [mode], see the constants. */
class ExifOrientationStrategy(val mode: Int) {
    companion object {
        /** Only JPEG, WebP, HEIC and HEIF, whose EXIF is cheap to read. */
        @JvmField val RESPECT_PERFORMANCE = ExifOrientationStrategy(0)
        /** Every image. */
        @JvmField val RESPECT_ALL = ExifOrientationStrategy(1)
    }
}

/** The inputs of one BitmapFactory decode: the bytes, the options, and the EXIF strategy. */
class BitmapFactoryDecoder(
    val source: ImageSource,
    val options: Options,
    val exifOrientationStrategy: ExifOrientationStrategy = ExifOrientationStrategy.RESPECT_PERFORMANCE,
)

/** What a decode gives: the image, and whether it came out smaller than the source. */
class DecodeResult(val image: Image, val isSampled: Boolean)

/** An image's EXIF orientation: mirrored or not, and the clockwise rotation in degrees. */
class ExifData(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        @JvmField val NONE = ExifData(false, 0)
    }
}

/**
 * A source that remembers the first read error in [exception] before passing it on: BitmapFactory
 * swallows stream errors, so the decoder checks here after each decode step.
 */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null
        private set

    override fun read(sink: Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            if (exception == null) exception = e
            throw e
        }
    }
}

/**
 * A stream for ExifInterface, which sizes its reads by available(): a source stream may report 0
 * while more bytes are still to come, so this reports the most an int can hold until the end.
 */
class ExifInterfaceInputStream(delegate: InputStream) : FilterInputStream(delegate) {
    private var ended = false

    override fun read(): Int = super.read().also { if (it == -1) ended = true }

    override fun read(b: ByteArray, off: Int, len: Int): Int =
        super.read(b, off, len).also { if (it == -1) ended = true }

    override fun available(): Int = if (ended) 0 else Int.MAX_VALUE
}

/**
 * The size to decode a [srcWidth] x [srcHeight] image at for [targetSize] under [scale], no larger
 * than [maxSize] (keeping the aspect ratio), at least 1 x 1. Packed into a Long: the width in the
 * high 32 bits, the height in the low 32 bits.
 */
fun computeDstSize(srcWidth: Int, srcHeight: Int, targetSize: Size, scale: Scale, maxSize: Size): Long {
    var dstWidth: Double
    var dstHeight: Double
    val width = targetSize.width.takeIf { it > Size.UNDEFINED }
    val height = targetSize.height.takeIf { it > Size.UNDEFINED }
    if (width == null && height == null) {
        dstWidth = srcWidth.toDouble()
        dstHeight = srcHeight.toDouble()
    } else {
        // A side left undefined follows the other one in the source's ratio.
        val widthRatio = (width ?: Int.MAX_VALUE).toDouble() / srcWidth
        val heightRatio = (height ?: Int.MAX_VALUE).toDouble() / srcHeight
        val ratio = when {
            width == null -> heightRatio
            height == null -> widthRatio
            scale == Scale.FILL -> maxOf(widthRatio, heightRatio)
            else -> minOf(widthRatio, heightRatio)
        }
        dstWidth = srcWidth * ratio
        dstHeight = srcHeight * ratio
    }
    val maxWidth = maxSize.width.takeIf { it > Size.UNDEFINED }
    val maxHeight = maxSize.height.takeIf { it > Size.UNDEFINED }
    val shrink = minOf(
        1.0,
        if (maxWidth != null) maxWidth / dstWidth else 1.0,
        if (maxHeight != null) maxHeight / dstHeight else 1.0,
    )
    dstWidth *= shrink
    dstHeight *= shrink
    val w = dstWidth.roundToInt().coerceAtLeast(1).toLong()
    val h = dstHeight.roundToInt().coerceAtLeast(1).toLong()
    return (w shl 32) or (h and 0xffffffffL)
}
