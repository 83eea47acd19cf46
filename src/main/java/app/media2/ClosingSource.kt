package app.media2

import okio.BufferedSink as D_2
import okio.Source as K_2
import okio.Timeout as M_2
import okio.Buffer as j_2
import okio.BufferedSource as l_2
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.discard
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Wraps a source so every read result is handed to buffer, and so abort or close on buffer happens
 * at most once, guarded by closed.
 */
class ClosingSource(
    val source: l_2,
    val onError: CacheRequest,
    val buffer: D_2
) : K_2 {

    var closed = false

    override fun close() {
        if (!closed) {
            // Abort only when discard fails within the timeout; the underlying source is closed in
            // every case.
            // 100 ms is okhttp's own discard timeout for cached bodies.
            if (!discard(100, TimeUnit.MILLISECONDS)) {
                closed = true
                onError.abort()
            }
        }
        source.close()
    }

    override fun read(sink: j_2, byteCount: Long): Long {
        val read: Long
        try {
            read = source.read(sink, byteCount)
        } catch (e: IOException) {
            // A read failure aborts once, then rethrows so the caller still sees the IOException.
            if (!closed) {
                closed = true
                onError.abort()
            }
            throw e
        }
        val b = buffer
        if (read == -1L) {
            if (!closed) {
                closed = true
                b.close()
            }
            return -1L
        }
        // The bytes just read sit at the tail of sink, so the copy starts at sink.size minus read;
        // for example 100 buffered after reading 30 copies from offset 70.
        sink.copyTo(b.buffer, sink.size - read, read)
        b.emitCompleteSegments()
        return read
    }

    override fun timeout(): M_2 {
        return source.timeout()
    }
}
