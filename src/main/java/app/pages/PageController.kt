/*
 * Turns a CameraX postview packet into a rotated Bitmap and gives fixed answers for its other
 * interfaces: the clock time, an unseekable timeline, a duration of -1, a no-op seek, and a
 * "hangup" request body with no fallback. The companion stores a PageIndex in a new
 * PaymentPageFragment's arguments and maps strings onto enum entries, each lookup with its own
 * result for no match.
 */
package app.pages

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.Bundle
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProcessingUtil
import app.error.ActorType
import app.form.PageIndex
import app.group.ChatQuery
import process.ProcessType
import app.json.JSObject
import app.sdp.message.AnalyticsListener
import app.ui.focus.AppEnvironment
import androidx.camera.core.ImageProxy as ImageFrame
import app.webconfig.AnalyticsHelper
import androidx.camera.core.processing.Operation as Fragment2
import androidx.camera.core.processing.Packet as PostviewImage
import androidx.camera.core.SafeCloseImageReaderProxy as CameraImage
import androidx.camera.core.internal.utils.ImageUtil
import lifecycle.Lifecycle2
import payments.ui.PaymentPageFragment
import network.NetworkCallback
import androidx.media3.extractor.ExtractorInput as MediaItem
import androidx.media3.extractor.SeekMap as Timeline
import androidx.media3.extractor.SeekMap.Unseekable as UnsetTimeline
import config.AppConfigHolder
import config.AppLogger
import java.nio.ByteBuffer
import java.util.Locale

class PageController : AnalyticsListener, Fragment2<Any, Any>, Lifecycle2, NetworkCallback {

    constructor() {
        // Touch the shared config and logger so both are initialised.
        AppConfigHolder.appConfig
        AppLogger.instance
    }

    // Skips the shared initialisation done by the no-argument constructor.
    constructor(variant: Int)

    /**
     * Expects a Packet; any other input fails the cast with ClassCastException before the try
     * block, so it is not turned into an ImageCaptureException.
     */
    override fun apply(image: Any): Any {
        val pv = image as PostviewImage<*>

        // Declared outside the try so that the finally block can close the YUV reader on every
        // exit path.
        var rgbImage: CameraImage? = null
        var result: Any = pv

        try {
            val format = pv.format
            val planeProxy = pv.data
            val rotationDegrees = pv.rotationDegrees

            when (format) {
                ImageFormat.JPEG -> {
                    val proxy = planeProxy as ImageFrame
                    val bitmap = ImageUtil.createBitmapFromImageProxy(proxy)
                    proxy.close()
                    val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
                    result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    rgbImage = null
                }

                ImageFormat.YUV_420_888 -> {
                    val frame = planeProxy as ImageFrame
                    // Quarter turns swap the output size: a 640x480 frame at 90 or 270 degrees
                    // needs a 480x640 reader, while 0 or 180 keeps 640x480.
                    val needSwap = rotationDegrees % 180 != 0
                    val width = if (needSwap) frame.height else frame.width
                    val height = if (needSwap) frame.width else frame.height
                    rgbImage = CameraImage(
                        AnalyticsHelper.createImageReader(width, height, 1, 2)
                    )
                    // Sized at four bytes per pixel of the unrotated frame, for example 640 * 480
                    // * 4 = 1,228,800 bytes.
                    val byteBuffer = ByteBuffer.allocateDirect(frame.width * frame.height * 4)
                    val resultProxy = ImageProcessingUtil.convertYUVToRGB(frame, rgbImage, byteBuffer, rotationDegrees, false)
                    frame.close()
                    // A null result from the conversion is reported as an ImageCaptureException
                    // instead of returning the packet.
                    result = resultProxy?.let {
                        val bitmap = ImageUtil.createBitmapFromImageProxy(it)
                        it.close()
                        bitmap
                    } ?: throw ImageCaptureException(ImageCapture.ERROR_UNKNOWN, "Can't covert YUV to RGB", null)
                }

                else -> throw IllegalArgumentException("Invalid postview image format : ${pv.format}")
            }
        } catch (e: UnsupportedOperationException) {
            // Only UnsupportedOperationException is wrapped here; other exceptions, including the
            // IllegalArgumentException for an unknown format, pass through unchanged, and any
            // format other than YUV is labelled JPEG.
            val type = if (pv.format == ImageFormat.YUV_420_888) "YUV" else "JPEG"
            throw ImageCaptureException(ImageCapture.ERROR_UNKNOWN, "Can't convert $type to bitmap", e)
        } finally {
            // Null on the JPEG path, so only the reader created for YUV is closed.
            rgbImage?.close()
        }

        return result
    }

    override fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    override fun createTimeline(): Timeline {
        return UnsetTimeline(-9223372036854775807L)
    }

    override fun getDurationUs(mediaItem: MediaItem): Long {
        // Returns -1 whatever the input, without reading from it.
        return -1
    }

    override fun seekTo(positionUs: Long) {
        // no implementation
    }

    override fun getBody(): JSObject {
        val request = JSObject(null as String?)
        request.putNonBlankString("request", "hangup")
        return request
    }

    override fun getFallbackBody(): JSObject? {
        return null
    }

    companion object {
        fun newPageFragment(pageIndex: PageIndex): PaymentPageFragment {
            val fragment = PaymentPageFragment()
            val arguments = Bundle()
            // The page index is stored under this exact key, so code reading the arguments must
            // use the same string.
            arguments.putParcelable("kz.garroro.mobile.PageFragment#PageIndex", pageIndex)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Case-sensitive match on the enum name; null or any unknown name falls back to CLIENT
         * rather than null.
         */
        fun findByName(q: String?): ChatQuery {
            for (pageQuery in ChatQuery.entries) {
                if (q == pageQuery.name) {
                    return pageQuery
                }
            }
            return ChatQuery.CLIENT
        }

        /**
         * Compares against each entry's code in declaration order, so the first entry with a
         * matching code wins; null or unmatched input gives DISABLED.
         */
        fun findByCode(q: String?): AppEnvironment {
            for (networkEnvironment in AppEnvironment.values()) {
                if (networkEnvironment.code == q) {
                    return networkEnvironment
                }
            }
            return AppEnvironment.DISABLED
        }

        fun findByLowerCode(q: String?): ActorType? {
            // Lowercased with Locale.ROOT so the result does not depend on the device locale;
            // input "AbC" is compared as "abc", while the codes are compared as stored.
            val lowerCase = q?.lowercase(Locale.ROOT)
            for (actorType in ActorType.entries) {
                if (actorType.code == lowerCase) {
                    return actorType
                }
            }
            return null
        }

        /**
         * The entrance step of this name, as the SMS funnel reports it (FragmentLambda kind 6); an
         * unknown or null name is null, as in findByLowerCode.
         */
        fun fromName(q: String?): ProcessType? {
            // Unlike findByLowerCode, the name is compared without case folding, so it must match
            // the entry name exactly.
            for (processType in ProcessType.entries) {
                if (processType.name == q) {
                    return processType
                }
            }
            return null
        }
    }
}
