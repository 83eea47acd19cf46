package app.analytics16;

import analytics9.NamedWithParameters;
import ds.BackgroundTask;

/**
 * The messenger's analytics gateway: a BackgroundTask that logs named events with their parameters.
 */
public interface WorkerApi extends BackgroundTask {
    void logEvent(NamedWithParameters event);
}
