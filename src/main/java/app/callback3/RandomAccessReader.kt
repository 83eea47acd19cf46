package app.callback3

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Glide's random access reader that R8 merged into AppComponent (role 14: big-endian shorts read at an
 * absolute index from an image header's bytes), split out as it stood there. No file builds it; Glide's
 * header parser makes its own.
 */
class RandomAccessReader {

    @JvmField
    val c: Int

    @JvmField
    var d: Any? = null

    constructor(bytes: ByteArray, length: Int) {
        c = 14
        // limit is called through Buffer so the call binds to Buffer.limit. ByteBuffer's covariant
        // override is missing on older runtimes.
        d = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(length) as ByteBuffer
    }

    fun readShort(index: Int): Short {
        val buffer = d as ByteBuffer
        // Reads big-endian from an absolute index and returns -1 when fewer than two bytes are
        // available. Example: with length 4, index 2 reads bytes 2–3 and index 3 gives -1.
        return if (buffer.remaining() - index >= 2) buffer.getShort(index) else (-1).toShort()
    }
}
