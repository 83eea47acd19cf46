/*
 * EL.f_2 subclass bound to one v_2. Its k method calls e with a_2.CANCEL on that object and then,
 * under the lock of its b field, decides whether to schedule a rL.g_2 task on that field's A;
 * throwIfTimedOut turns a true result from j into SocketTimeoutException.
 */
package net.lorralin;

import app.text2.CommonHelpers;

import java.net.SocketTimeoutException;

import kotlin.Unit;

import net.lorralin.a_2;
import net.lorralin.n_2;
import net.lorralin.v_2;

public final class StreamCancelTask extends EL.f_2 {

    public final v_2 stream;

    public StreamCancelTask(v_2 stream) {
        this.stream = stream;
    }

    @Override
    public final void k() {
        this.stream.e(a_2.CANCEL);
        n_2 http2Connection = this.stream.b;
        synchronized (http2Connection) {
            long received = http2Connection.Q;
            long sent = http2Connection.M;
            // When Q is below M nothing is scheduled; otherwise M is raised by one, so a second
            // call with Q unchanged returns here.
            if (received < sent) {
                return;
            }
            http2Connection.M = sent + 1;
            // X becomes a deadline 1,000,000,000 ns, one second, after now.
            http2Connection.X = System.nanoTime() + 1000000000;
            Unit unit = Unit.INSTANCE;
        }
        // Scheduling runs after the synchronized block, with zero delay and a name made of the e
        // field plus " ping".
        http2Connection.A.c(new rL.g_2(CommonHelpers.appendTwoStrings(new StringBuilder(), http2Connection.e, " ping"), http2Connection, 3), 0L);
    }

    public final void throwIfTimedOut() {
        try {
            if (!j()) {
                return;
            }
            throw new SocketTimeoutException("timeout");
        } catch (Throwable thrown) {
            // The catch spans the throw above, so the SocketTimeoutException and anything j throws
            // leave unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
