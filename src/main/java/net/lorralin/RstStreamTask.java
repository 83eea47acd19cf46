package net.lorralin;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

/**
 * One-shot task that writes a stream-level frame with a long value.
 */
public final class RstStreamTask extends Task {

    public final Http2Connection connection;
    public final long delta;
    public final int streamId;

    public RstStreamTask(String name, Http2Connection connection, int streamId, long delta) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.delta = delta;
    }

    @Override
    public final long runOnce() {
        Http2Connection http2Connection = this.connection;
        try {
            http2Connection.getWriter().windowUpdate(this.streamId, this.delta);
        } catch (IOException e) {
            // A write failure goes to the connection's handler; returning -1 means no rerun.
            // failConnection: the connection is closed with PROTOCOL_ERROR, as OkHttp's window update task does.
            http2Connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }
        return -1L;
    }

}
