package app.model14;

/**
 * Fragments or views that can refresh
 * their data on demand.
 */
public interface Refreshable {
    /**
     * Called whenever fresh data is wanted; implementations decide how to reload.
     */
    void refresh();
}
