/*
 * A BackgroundTask that also exposes a ModuleAnalyticsTracker through getRoute.
 */
package events;

import app.navigation3.ModuleAnalyticsTracker;
import ds.BackgroundTask;

public interface RouteProvider extends BackgroundTask {
    ModuleAnalyticsTracker getRoute();
}
