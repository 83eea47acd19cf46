/*
 * Interface extending BackgroundTask without adding any methods.
 */
package app.scope;

import ds.BackgroundTask;

public interface ScopeMarker extends BackgroundTask {

}
