package net.lorralin;

import java.io.IOException;

import net.lorralin.n_2;

/**
 * One-shot task that writes a stream-level frame with a long value.
 */
public final class RstStreamTask extends sL.a_2 {

    public final n_2 connection;
    public final long delta;
    public final int streamId;

    public RstStreamTask(String name, n_2 connection, int streamId, long delta) {
        super(name, true);
        this.connection = connection;
        this.streamId = streamId;
        this.delta = delta;
    }

    @Override
    public final long a() {
        n_2 http2Connection = this.connection;
        try {
            http2Connection.t0.J(this.streamId, this.delta);
        } catch (IOException e) {
            // A write failure goes to the connection's handler; returning -1 means no rerun.
            http2Connection.b(e);
        }
        return -1L;
    }

}
