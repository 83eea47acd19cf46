/*
 * Origin of bytes. read fills a Buffer up to a byte count and returns a long, with a Timeout.
 */
package streams;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
