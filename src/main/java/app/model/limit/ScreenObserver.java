/*
 * Logging listener for screen show, hide and reset.
 */
package app.model.limit;

public interface ScreenObserver extends MessageSink {
    void onHide();

    void onReset();

    void onShow();
}
