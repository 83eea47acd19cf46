/*
 * Holds one process-wide single-thread scheduled executor, whose thread is named by
 * NamedThreadFactory in mode 0.
 */
package app.dispatch3;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class SchedulerHolder {
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(0));
}
