package app.multirole

import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.util.Size
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.camera.core.internal.utils.ImageUtil.CodecFailedException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.Objects

/**
 * CameraX's captured-image processing (kind 1: YUV to JPEG and the JPEG metadata quirk; kind 10: the
 * large-JPEG length quirk) that R8 merged into AnalyticsConfig, split out as it stood there: no file
 * builds it, so it stays listed.
 */
class JpegImageProcessor {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(kind: Int) {
    this.kind = kind
    this.target = when (kind) {
      // target is null when the quirk is absent, which makes getJpegDataLength return the full
      // length.
      10 -> H.b_2.a.h(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
      else -> null
    }
  }

  constructor(imageCapture: B.z0_2) {
    this.kind = 1
    this.target = ArrestedListener(imageCapture)
  }

  @Throws(Exception::class)
  fun processCapturedImage(input: Any?): Any {
    val packetInput = input as A.b_2
    val packet: K.b_2 = packetInput.a
    val result: K.b_2
    // The source image is closed in every case, including failures; the converters copy its bytes
    // out first.
    try {
      val format: Int = packet.c
      // 35 (YUV_420_888) is encoded to JPEG, 256 (JPEG) and 4101 pass through, and any other
      // format is rejected.
      result = if (format != 35) {
        if (format != 256 && format != 4101) {
          throw IllegalArgumentException("Unexpected format: $format")
        }
        convertImage(packetInput, format)
      } else {
        convertYuvToJpeg(packetInput)
      }
    } finally {
      (packet.a as app.util3.Q_2).close()
    }
    return result
  }

  fun getJpegDataLength(jpegData: ByteArray): Int {
    // Trimming is tried only when a quirk instance exists and one more condition holds: the device
    // is a Samsung model in the quirk's list, LargeJpegImageQuirk.e() holds, or the data exceeds
    // 10,000,000 bytes. Otherwise the full array length is used.
    if ((target as LargeJpegImageQuirk?) != null &&
        ("Samsung".equals(Build.BRAND, ignoreCase = true) && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) ||
            LargeJpegImageQuirk.e() || jpegData.size > 10000000)
    ) {
      // Offset 2 skips the start-of-image marker FF D8. Each segment is FF, a marker byte, then a
      // big-endian length that counts its own two bytes but not the marker.
      var offset = 2
      while (offset + 4 <= jpegData.size) {
        val marker: Byte = jpegData[offset]
        // Anything other than FF where a marker should be stops the walk and keeps the full
        // length.
        if (marker != (-1).toByte()) {
          break
        }
        var index: Int = offset + 2
        val segmentLength: Int = ((jpegData[index].toInt() and 0xff) shl 8) or (jpegData[offset + 3].toInt() and 0xff)
        // Start of scan: look for the end-of-image marker
        if (marker == (-1).toByte() && jpegData[offset + 1] == (-38).toByte()) {
          // Inside scan data the first FF D9 ends the image, and the returned length includes
          // those two bytes. With no FF D9 the whole array counts.
          while (true) {
            val end: Int = index + 2
            if (end > jpegData.size) {
              return jpegData.size
            }
            if (jpegData[index] == (-1).toByte() && jpegData[index + 1] == (-39).toByte()) {
              return end
            }
            index++
          }
        }
        // Example: a segment at offset 2 with length bytes 00 10 (16) puts the next marker at 2 +
        // 16 + 2 = 20.
        offset += segmentLength + 2
      }
      return jpegData.size
    }
    return jpegData.size
  }

  fun convertImage(input: A.b_2, format: Int): K.b_2 {
    val packet: K.b_2 = input.a
    val image = packet.a as app.util3.Q_2
    val quirk = (target as ArrestedListener).quirk as IncorrectJpegMetadataQuirk?
    var imageData: ByteArray
    if (quirk != null) {
      // The buffer is copied up to its capacity, not its limit.
      val buffer: ByteBuffer = image.i()[0].h()
      val capacity: Int = buffer.capacity()
      imageData = ByteArray(capacity)
      buffer.rewind()
      buffer.get(imageData)
      // Walk the JPEG segments; if they do not lead to a start-of-scan, look for the real start-of-image
      var segmentOffset = 2
      var reachedScan = false
      while (segmentOffset + 4 <= capacity && imageData[segmentOffset] == (-1).toByte()) {
        if (imageData[segmentOffset + 1] == (-38).toByte()) {
          reachedScan = true
          break
        }
        segmentOffset += (((imageData[segmentOffset + 2].toInt() and 0xff) shl 8) or (imageData[segmentOffset + 3].toInt() and 0xff)) + 2
      }
      var start = 0
      // When the segments never reach a start-of-scan marker (FF DA), everything before the next
      // FF D8 found from index 2 is dropped.
      if (!reachedScan) {
        start = -1
        var index = 2
        while (index + 1 < capacity) {
          if (imageData[index] == (-1).toByte() && imageData[index + 1] == (-40).toByte()) {
            start = index
            break
          }
          index++
        }
      }
      // If no later FF D8 exists, start stays -1 and the full copy is kept. Otherwise the copy
      // ends at buffer.limit().
      if (start != -1) {
        imageData = Arrays.copyOfRange(imageData, start, buffer.limit())
      }
    } else {
      val buffer: ByteBuffer = image.i()[0].h()
      imageData = ByteArray(buffer.capacity())
      buffer.rewind()
      buffer.get(imageData)
    }
    val exifInfo: D.i_2 = packet.b
    // The packet must already carry Exif; a null value throws here instead of yielding output
    // without it.
    Objects.requireNonNull(exifInfo)
    return K.b_2(imageData, exifInfo, format, packet.d, packet.e, packet.f, packet.g, packet.h)
  }

  companion object {
    @JvmStatic
    @Throws(ImageCaptureException::class)
    fun convertYuvToJpeg(input: A.b_2): K.b_2 {
      val packet: K.b_2 = input.a
      val image = packet.a as app.util3.Q_2
      val cropRect: Rect = packet.e
      val jpegBytes: ByteArray
      try {
        jpegBytes = q7.b_2.Q(image, cropRect, input.b, packet.f)
      } catch (e: CodecFailedException) {
        throw ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to encode the image to JPEG.", e)
      }
      val exifInfo: D.i_2
      try {
        exifInfo = D.i_2(N2.g_2(ByteArrayInputStream(jpegBytes)))
      } catch (e: IOException) {
        throw ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to extract Exif from YUV-generated JPEG", e)
      }
      // The JPEG is encoded from the crop region only, so size and rect describe the cropped image
      // at origin 0,0. E.g. crop (100,50)-(740,530) gives 640x480.
      val size = Size(cropRect.width(), cropRect.height())
      val rect = Rect(0, 0, cropRect.width(), cropRect.height())
      val matrix = Matrix(packet.g)
      // The transform is shifted by the crop offset so it maps into the cropped image; for the
      // crop above this adds a (-100, -50) translation.
      matrix.postTranslate(-cropRect.left.toFloat(), -cropRect.top.toFloat())
      // 256 is ImageFormat.JPEG, the format of the encoded bytes.
      return K.b_2(jpegBytes, exifInfo, 256, size, rect, packet.f, matrix, packet.h)
    }
  }
}
