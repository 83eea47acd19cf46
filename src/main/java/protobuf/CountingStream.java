/*
 * An OutputStream that discards every byte and only adds its count to count;
 * ProtobufWriter.encodeNested uses it to measure a nested message before writing it.
 */
package protobuf;

import java.io.OutputStream;

public final class CountingStream extends OutputStream {
    public long count;

    @Override
    public void write(byte[] buffer) {
        this.count += buffer.length;
    }

    public CountingStream() {
    }

    @Override
    public void write(int i) {
        this.count++;
    }

    @Override
    public void write(byte[] buffer, int off, int len) {
        // The last test catches int overflow: off 1 with len Integer.MAX_VALUE wraps off + len
        // negative.
        if (off < 0 || off > buffer.length || len < 0 || off + len > buffer.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            this.count += len;
        }
    }
}
