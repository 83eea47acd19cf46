package tq;

/**
 * What a page's bridge call hands on to the screen that hosts it (tasks.MessageDispatchTask):
 * a message the page posts, or a plain action.
 */
public interface JsCallback {

    /**
     * The page posted [payload] under [id]; [returnCallback] is the page's JS function for the
     * answer (may be null).
     */
    void postMessage(String id, String payload, String returnCallback);

    /** The page asked for the host's action. */
    void onAction();
}
