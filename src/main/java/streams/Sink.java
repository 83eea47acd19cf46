/*
 * Destination for bytes. write takes a Buffer and a byte count, with flush, close and a Timeout.
 */
package streams;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    void close();

    void flush();

    Timeout timeout();

    void write(Buffer buffer, long byteCount);
}
