package delegates

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import imaging.HeaderReader
import java.io.InputStream

/**
 * Glide's image header stream reader that R8 merged into DelegatingAdapter (big-endian reads over an
 * input stream), split out as it stood there: no file builds it, so it stays listed.
 */
class StreamHeaderReader : HeaderReader {
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * Reads big-endian: the first byte is the high one. Bytes 0x01 then 0x02 give 0x0102 = 258.
     * Kotlin evaluates left to right, so the two reads happen in that order.
     */
    override fun getUInt16(): Int = getUInt8().toInt() shl 8 or getUInt8().toInt()

    /**
     * A negative count skips nothing and returns 0. The result can be less than total only when
     * the stream ends first.
     */
    override fun skip(total: Long): Long {
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = delegate as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            // skip() made no progress, so read a single byte to detect the end of the stream
            if (stream.read() == -1) {
                break
            }
            // The byte read above counts as one skipped byte.
            remaining -= 1L
        }
        return total - remaining
    }

    /**
     * Returns 0..255 as a Short; end of stream throws instead of returning -1.
     */
    override fun getUInt8(): Short {
        val read = (delegate as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    /**
     * Loops because one read may return fewer bytes than asked. A partial result at end of stream
     * is returned as is; only reading zero bytes at end of stream throws.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        while (total < byteCount) {
            read = (delegate as InputStream).read(buffer, total, byteCount - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EndOfFileException()
        }
        return total
    }
}
