package kz.garroro.mobile.start

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The platform's part of YuvImage.compressToJpeg, a native encoder that Robolectric does not have (the stream stays
 * empty): the NV21 pixels of the rectangle, converted to RGB (BT.601), compressed by Bitmap's JPEG encoder. The face
 * check turns each camera frame into a picture this way. Registered for every test in robolectric.properties.
 */
@Implements(YuvImage::class)
class ShadowYuvImage {
    @RealObject
    private lateinit var image: YuvImage

    @Implementation
    protected fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
        if (image.yuvFormat != ImageFormat.NV21) return false
        val (w, h, yuv) = Triple(image.width, image.height, image.yuvData)
        val pixels = IntArray(rectangle.width() * rectangle.height())
        for (y in rectangle.top until rectangle.bottom) for (x in rectangle.left until rectangle.right) {
            val luma = 1.164f * ((yuv[y * w + x].toInt() and 255) - 16)
            val uv = w * h + y / 2 * w + (x and 1.inv())
            val (v, u) = ((yuv[uv].toInt() and 255) - 128) to ((yuv[uv + 1].toInt() and 255) - 128)
            pixels[(y - rectangle.top) * rectangle.width() + x - rectangle.left] = Color.rgb(
                (luma + 1.596f * v).toInt().coerceIn(0, 255),
                (luma - 0.813f * v - 0.391f * u).toInt().coerceIn(0, 255),
                (luma + 2.018f * u).toInt().coerceIn(0, 255))
        }
        return Bitmap.createBitmap(pixels, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
}
