package app.scope;

/**
 * Marker interface; it adds nothing beyond BackgroundTask.
 */
public interface ScopeMarker extends BackgroundTask {

}
