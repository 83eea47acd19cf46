/*
 * Logging listener for screen create, pause, restart and destroy.
 */
package app.model.limit;

public interface ScreenLifecycle extends MessageSink {
    void onCreate();

    void onDestroy();

    void onPause();

    void onRestart();
}
