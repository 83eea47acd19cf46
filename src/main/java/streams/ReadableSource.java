/*
 * Source with an exposed Buffer and methods for reading everything as bytes, a ByteString or a
 * string in a charset. It also offers an InputStream view, a peeking BufferedSource, byte-range
 * comparison, a byte-count check through require, and select against an Options list.
 */
package streams;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface ReadableSource extends Source, ReadableByteChannel {
    Buffer buffer();

    InputStream inputStream();

    BufferedSource peek();

    byte[] readByteArray();

    ByteString readByteString();

    long readAll(BufferedSink sink);

    String readString(Charset charset);

    boolean require(long byteCount);

    boolean rangeEquals(long offset, ByteString bytes);

    int select(Options options);
}
