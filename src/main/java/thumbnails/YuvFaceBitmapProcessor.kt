/*
 * Converts an ML Kit InputImage into an ARGB Bitmap and caches it. initBitmap picks the
 * YUV_420_888 conversion or the base buffer path, stores the result in _bitmap and reports
 * failures instead of throwing. The bitmap getter then returns null before initialisation or after
 * a failure. The YUV path can also rotate the result.
 */
package thumbnails

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.media.Image
import app.util.CrashReporter
import app.call.model.BaseImageProcessor
import com.google.mlkit.vision.common.InputImage

class YuvFaceBitmapProcessor : BaseImageProcessor {
  val _rotationDegrees: Int?
  var _bitmap: Bitmap? = null

  constructor(image: InputImage, rotationDegrees: Int?) : super(image) {
    _rotationDegrees = rotationDegrees
  }

  override fun yuv420ToBitmap(image: InputImage): Bitmap? =
    image.planes?.let { planes: Array<Image.Plane> ->
      val planeData: MutableList<ByteArray> =
        planes.map {
          val buffer = it.buffer
          val bytes = ByteArray(buffer.capacity())
          // Copies the whole plane into the array, then rewinds the buffer so its position is
          // reset for later readers.
          buffer[bytes]
          buffer.rewind()
          bytes
        }.toMutableList()

      val yRowStride = planes[0].rowStride
      val uvRowStride = planes[1].rowStride
      val uvPixelStride = planes[1].pixelStride

      val width = image.width
      val height = image.height
      val pixels = IntArray(width * height)

      // Converts the Y, U and V planes to ARGB pixels; U and V are subsampled by two
      var rgbIndex = 0
      for (y in 0 until height) {
        val yOffset = y * yRowStride
        // Each chroma row covers two luma rows and each chroma sample covers two columns. For
        // example, y=5, x=7 reads chroma row 2 at offset 3 times the pixel stride.
        val uvOffset = (y shr 1) * uvRowStride
        for (x in 0 until width) {
          val Y = (planeData[0][yOffset + x].toInt() and 0xFF)
          val uvIndex = uvOffset + (x shr 1) * uvPixelStride
          val U = (planeData[1][uvIndex].toInt() and 0xFF)
          val V = (planeData[2][uvIndex].toInt() and 0xFF)
          pixels[rgbIndex++] = yuvToRgb(Y, U, V)
        }
      }

      LazyBlock(width, height, this).invoke()

      var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

      _rotationDegrees?.let { degrees: Int ->
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())

        // Filtering createBitmap replaces the unrotated bitmap with a rotated copy. For 90 or 270
        // degrees, its width and height swap.
        bitmap =
          Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
          )
      }
      bitmap
    }

  override val bitmap: Bitmap?
    get() {
      return _bitmap
    }

  override fun initBitmap() {
    // Conversion runs only while nothing is cached, so repeated calls reuse the first successful
    // bitmap.
    if (_bitmap == null) {
      try {
        val v = source as InputImage
        _bitmap =
          if (v.format == ImageFormat.YUV_420_888) yuv420ToBitmap(
            v
          )
          else bufferToBitmap(
            v
          )
      } catch (throwable: Exception) {
        try {
          CrashReporter().report(Exception("Exception on getBitmap", throwable))
        } catch (throwable: Exception) {
        }
      }
    }
  }
}
