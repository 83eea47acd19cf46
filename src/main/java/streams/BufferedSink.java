/*
 * Sink with an exposed Buffer and helpers for writing ByteStrings, byte arrays or slices, single
 * bytes, decimal longs and UTF-8 text. Each helper returns a BufferedSink so calls can be chained.
 * writeAll drains a Source and returns a long.
 */
package streams;

import okio.Buffer;
import okio.ByteString;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    BufferedSink write(ByteString byteString);

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int byteCount);

    long writeAll(Source source);

    BufferedSink writeByte(int b);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeUtf8(String string);
}
