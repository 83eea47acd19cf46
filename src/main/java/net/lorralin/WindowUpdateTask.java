/*
 * OkHttp Task, created cancelable, that runs once to call w on the connection's t0 with the stored
 * stream id, the increment and true. An IOException from that call closes the whole connection,
 * and the task is never rescheduled.
 */
package net.lorralin;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class WindowUpdateTask extends Task {

    public final Http2Connection connection;
    public final int increment;
    public final int streamId;

    public WindowUpdateTask(String name, Http2Connection connection, int streamId, int increment) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final long runOnce() {
        int streamId = this.streamId;
        int increment = this.increment;
        Http2Connection http2Connection = this.connection;
        // Throws NullPointerException before the try when connection is null, so that failure is
        // not handled by the catch.
        http2Connection.getClass();
        try {
            http2Connection.t0.w(streamId, increment, true);
        } catch (IOException e) {
            // failConnection: the connection is closed with PROTOCOL_ERROR, as the built RstStreamTask does.
            http2Connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
        }
        // OkHttp reads a negative return from runOnce as no further run, on success and on failure
        // alike.
        return -1L;
    }

}
