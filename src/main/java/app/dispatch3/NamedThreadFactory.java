/*
 * Creates threads whose name depends on mode: mode 0 gives the scheduler thread name, and any
 * other value gives the files thread name.
 */
package app.dispatch3;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;

    public NamedThreadFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                return new Thread(runnable, "nova-scheduler-thread");
            default:
                return new Thread(runnable, "nova-files-thread");
        }
    }
}
