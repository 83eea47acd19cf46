package app.analytics16;

import ds.BackgroundTask;

/**
 * Marker type that adds no members of its own to BackgroundTask.
 */
public interface WorkerApi extends BackgroundTask {
}
