package net.lorralin;

import java.io.IOException;

import net.lorralin.n_2;

/**
 * One-shot task that sends a flow-control window update for a stream.
 */
public final class WindowUpdateTask extends sL.a_2 {

    public final n_2 connection;
    public final int increment;
    public final int streamId;

    public WindowUpdateTask(String name, n_2 connection, int streamId, int increment) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final long a() {
        int streamId = this.streamId;
        int increment = this.increment;
        n_2 http2Connection = this.connection;
        http2Connection.getClass();
        try {
            // An IOException here is passed to the connection's handler rather than thrown.
            http2Connection.t0.w(streamId, increment, true);
        } catch (IOException e) {
            http2Connection.b(e);
        }
        // Returning -1 means the task is not rescheduled.
        return -1L;
    }

}
