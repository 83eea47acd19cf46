/*
 * Callback with paired onStart and onStop hooks for implementers to fill in.
 */
package app.error;

public interface StateCallback {
    void onStart();

    void onStop();
}
