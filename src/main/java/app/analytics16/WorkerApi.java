package app.analytics16;

import analytics4.ResultCallback;
import analytics9.NamedWithParameters;
import analytics9.TargetAnalyticData;
import ds.BackgroundTask;

/**
 * The messenger's analytics gateway: a BackgroundTask that logs named events with their parameters.
 */
public interface WorkerApi extends BackgroundTask {
    void logEvent(NamedWithParameters event);

    /**
     * Builds the module's analytics client for the screen's data; the messenger flows log through
     * it and build it again after a restore.
     */
    ResultCallback createClient(String moduleName, TargetAnalyticData analyticData);
}
