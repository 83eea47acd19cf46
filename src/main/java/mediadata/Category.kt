package mediadata

import android.media.MediaDataSource
import java.nio.ByteBuffer

/**
 * Glide's ByteBuffer media data source: the extractor and the metadata retriever read [data] from its
 * start up to its limit; a position at or past the limit reads -1.
 */
class Category(private val data: ByteBuffer) : MediaDataSource() {

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= data.limit()) {
            return -1
        }
        data.position(position.toInt())
        val numBytesRead = Math.min(size, data.remaining())
        data.get(buffer, offset, numBytesRead)
        return numBytesRead
    }

    override fun getSize(): Long = data.limit().toLong()

    override fun close() {
    }
}
