/*
 * Logging listener for screen start, resume and stop.
 */
package app.model.limit;

public interface ScreenEvents extends MessageSink {
    void onResume();

    void onStart();

    void onStop();
}
