/*
 * Groups several unrelated helpers behind one base class. Each constructor records its form in
 * eventType and stores its inputs in the untyped source and payload fields. Every method later
 * casts those fields back, so a method only works on an instance built by the constructor that
 * stores what it expects. The image form holds an InputImage and a clamp range and turns YUV
 * planes into ARGB bitmaps. Other forms hold a broadcast receiver on an ActivityDelegate's
 * context, cache menu wrappers, refill a reusable pair, or print a session line, and a static
 * helper decodes NV21 buffers.
 */
package app.call.model

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.camera2.CameraDevice
import android.view.MenuItem
import app.janus.JanusAck
import app.janus.JanusEndCall
import app.janus.JanusError
import app.janus.JanusMedia
import app.janus.JanusResponseEvent
import app.janus.JanusSuccess
import app.janus.JanusUnknown
import app.janus.JanusWebrtcUp
import maps.MapUtils
import camera.CameraSessionListener
import collection.ItemArrayMap
import androidx.core.internal.view.SupportMenuItem as CompatMenuItem
import androidx.appcompat.view.menu.MenuItemWrapperICS as MenuItemWrapper
import processing.ProcessingInput
import receiver.DelegatingReceiver
import app.ui.levels.ActivityDelegate
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal
import kotlin.ranges.IntRange

abstract class BaseImageProcessor {

    /**
     * Form-dependent: the event name or transaction string, the Context, the CameraDevice, the
     * InputImage, or the DelegatingReceiver once register has run.
     */
    @JvmField var source: Any? = null
    /**
     * Form-dependent: the event map, the ActivityDelegate, the camera listener, the clamp range,
     * the session number, the reusable pair, or the menu-wrapper cache.
     */
    var payload: Any? = null
    // Tells which constructor built this instance; toString depends on it.
    var eventType = 0

    /**
     * Leaves eventType at 0, so toString falls back to the default, and text returns the name.
     */
    constructor(eventName: String) {
        this.source = eventName
        this.payload = MapUtils.linkedMapOf("eventName" to eventName)
    }

    constructor(context: Context) {
        eventType = 5
        source = context
    }

    constructor(receiver: ActivityDelegate) {
        eventType = 3
        payload = receiver
    }

    constructor(device: CameraDevice, listener: CameraSessionListener?) {
        eventType = 6
        source = device
        payload = listener
    }

    constructor(image: InputImage) {
        eventType = 1
        source = image
        // Clamp range for yuvToRgb: 0 to 262143, whose top shifted right by 10 is 255, the largest
        // channel byte.
        payload = 0 until 262144
    }

    /**
     * Sets eventType 7 with the transaction in source and the session number in payload, which is
     * exactly where toString reads them.
     */
    constructor(eventname: String? = null, number: BigDecimal? = null) {
        eventType = 7
        source = eventname
        payload = number
    }

    constructor(type: Int) {
        eventType = type
        // Type 4 leaves payload null; every other type gets the two-slot array that fillPair
        // overwrites.
        if (type != 4) payload = IntArray(2)
    }

    fun register() {
        // Drops any earlier registration first and clears source, so each call registers a new
        // receiver once at most. An empty filter therefore still unregisters the old one.
        unregisterReceiver()
        val filter = intentFilter
        if (filter.countActions() == 0) return
        if (source as DelegatingReceiver? == null) {
            source = DelegatingReceiver(this, 4)
        }
        (payload as ActivityDelegate).context.registerReceiver(source as DelegatingReceiver, filter)
    }

    /**
     * Safe to call repeatedly: with no receiver in source it returns at once, and afterwards
     * source is null again.
     */
    fun unregisterReceiver() {
        val re = source as DelegatingReceiver? ?: return
        try {
            (payload as ActivityDelegate).context.unregisterReceiver(re)
        } catch (e: IllegalArgumentException) {
            // the receiver was not registered
        }
        // Clearing the reference makes the next register build a new DelegatingReceiver instead of
        // reusing the old one.
        source = null
    }

    // The members of the other forms are open with empty answers, so a form overrides only its
    // own (the image form: bitmap and stop). An empty filter registers nothing.
    open val title: String get() = ""
    abstract val bitmap: Bitmap?
    open val status: Int get() = 0
    open fun handle(re: ProcessingInput) {}
    open val eventData: LinkedHashMap<String, String?> get() = LinkedHashMap()
    open fun start() {}
    abstract fun stop()
    fun yuv420ToBitmap(image: InputImage): Bitmap? {
        // Returns null when the image exposes no planes, for example when it was built from a byte
        // buffer.
        val planes = image.planes ?: return null
        val yuvBytes = mutableListOf<ByteArray>()
        for (plane in planes) {
            val buffer = plane.buffer
            val bytes = ByteArray(buffer.capacity())
            buffer.get(bytes)
            // Rewinding restores the buffer position, so later readers of the same plane still see
            // all its bytes.
            buffer.rewind()
            yuvBytes.add(bytes)
        }

        var k = 0
        val yRowStride = planes[0].rowStride
        // Both chroma planes are indexed with plane 1's strides, so U and V must share their
        // layout.
        val uvRowStride = planes[1].rowStride
        val uvPixelStride = planes[1].pixelStride

        val width = image.width
        val height = image.height
        val rgbBytes = IntArray(width * height)
        for (row in 0 until height) {
            val yRow = yRowStride * row
            // Chroma is subsampled two by two: rows 4 and 5 both read chroma row 2, and likewise
            // for columns.
            val uvRow = uvRowStride * (row shr 1)
            for (_col in 0 until width) {
                val uvPos = uvRow + (_col shr 1) * uvPixelStride
                val color =
                    yuvToRgb(
                        yuvBytes[0][yRow + _col].toInt() and 0xff,
                        yuvBytes[1][uvPos].toInt() and 0xff,
                        yuvBytes[2][uvPos].toInt() and 0xff
                    )
                // k walks the output in row-major order, matching the stride of width passed to
                // setPixels.
                rgbBytes[k++] = color
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(rgbBytes, 0, width, 0, 0, width, height)
        return bitmap
    }

    // Fixed-point (10 bit) YUV to opaque ARGB, each channel clamped to the stored range.
    fun yuvToRgb(y: Int, u: Int, v: Int): Int {
        // Needs the IntRange that only the image constructor stores.
        val range = payload as IntRange
        val x0 = range.first
        val x1 = range.last
        // Luma below 16 counts as black. For example y=16 with u=v=128 gives 0 for every channel,
        // so the result is opaque black 0xff000000.
        val _y = (if (y - 16 < 0) 0 else y - 16) * 1192

        var r = _y + 1634 * (v - 128)
        var g = _y - 833 * (v - 128) - 400 * (u - 128)
        var b = _y + 2066 * (u - 128)

        // Example: y=235 and u=v=128 give r=g=b=261048, which is inside the range. Shifted right
        // by 10 that is 254, giving 0xfffefefe. A bright pixel with v=255 overshoots and clamps to
        // 255 in red.
        r = if (r < x0) x0 else if (r > x1) x1 else r
        g = if (g < x0) x0 else if (g > x1) x1 else g
        b = if (b < x0) x0 else if (b > x1) x1 else b

        return 0xff000000.toInt() or ((r shr 10 and 0xff) shl 16) or ((g shr 10 and 0xff) shl 8) or (b shr 10 and 0xff)
    }

    open fun getPoints(idx: Int): IntArray? = null

    open fun getCoords(type: Int): IntArray? = null
    open val intentFilter: IntentFilter get() = IntentFilter()

    val text: String
        get() {
            val value = source as String?
            if (value == null) {
                throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
            }
            return value
        }

    open fun wrapMenuItem(menu: MenuItem): MenuItem {
        if (menu is CompatMenuItem) {
            // The cache lives in payload and is created on first use, so the same item always maps
            // to the same wrapper.
            if (payload as ItemArrayMap? == null) {
                payload = ItemArrayMap(0)
            }
            val wrappers = payload as ItemArrayMap
            var wrapped = wrappers.get(menu) as MenuItem?
            if (wrapped == null) {
                // source must be the Context stored by the context constructor. Items that are not
                // compat items are returned unchanged.
                wrapped = MenuItemWrapper(source as Context, menu)
                wrappers.put(menu, wrapped)
            }
            return wrapped
        }
        return menu
    }

    /**
     * Returns null for negative or equal indices and leaves the array untouched, so (3, 3) gives
     * null. Otherwise (2, 5) writes [2, 5] into the same array each time, so a held result changes
     * on the next call.
     */
    fun fillPair(object1: Int, object2: Int): IntArray? {
        if (object1 < 0 || object2 < 0 || object1 == object2) return null
        payload = (payload as IntArray).apply {
            this[0] = object1
            this[1] = object2
        }
        return payload as IntArray
    }

    override fun toString(): String {
        return when (eventType) {
            7 -> {
                // Matches on the runtime subclass for its label and fields. Session and
                // transaction always come from payload and source, and JanusUnknown is matched as
                // a single instance.
                val s = when (this) {
                    is JanusSuccess ->
                        "Success(sessionId=${payload as BigDecimal?}, transaction=${source as String?}, data=$data)"
                    is JanusAck ->
                        "Ack(sessionId=${payload as BigDecimal?}, transaction=${source as String?})"
                    is JanusResponseEvent ->
                        "ResponseEvent(sessionId=${payload as BigDecimal?}, transaction=${source as String?}, pluginData=$pluginData, jSep=$jsep)"
                    is JanusWebrtcUp ->
                        "WebrtcUp(sessionId=${payload as BigDecimal?})"
                    is JanusMedia ->
                        "Media(sessionId=${payload as BigDecimal?}, receiving=$receiving, type=$type, mid=$mid)"
                    is JanusEndCall ->
                        "EndCall(sessionId=${payload as BigDecimal?}, reason=$reason)"
                    is JanusError ->
                        "Error(sessionId=${payload as BigDecimal?}, transaction=${source as String?}, code=$code, reason=$reason)"
                    JanusUnknown -> "Unknown"
                    else -> throw NoWhenBranchMatchedException()
                }
                s
            }
            else -> super.toString()
        }
    }

    companion object {
        // Decodes an NV21 buffer (format 17) to a bitmap rotated by the image rotation.
        @JvmStatic
        @Throws(IOException::class)
        fun bufferToBitmap(image: InputImage): Bitmap? {
            val buffer = image.byteBuffer ?: return null
            // Rewinds before copying so the whole buffer is read even if it was consumed earlier.
            buffer.rewind()
            val capacity = buffer.capacity()
            val bytes = ByteArray(capacity)
            buffer.get(bytes, 0, capacity)
            val yuvImage = YuvImage(bytes, 17, image.width, image.height, null)
            val stream = ByteArrayOutputStream()
            // NV21 is decoded by compressing to JPEG at quality 80 and decoding that JPEG back. A
            // failed decode makes the !! below throw.
            yuvImage.compressToJpeg(Rect(0, 0, image.width, image.height), 80, stream)
            val bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size())
            stream.close()
            bitmap!!
            val rotation = image.rotationDegrees
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            matrix.postScale(1.0f, 1.0f)
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // createBitmap can return its source when no transform applies. The original is
            // recycled only when a new bitmap was made, so the returned one stays usable.
            if (rotated != bitmap) {
                bitmap.recycle()
            }
            return rotated
        }
    }

}
