package app.call.model;

/**
 * Base for call events; message holds the event name or text.
 */
public abstract class CallEvent {
    public final String message;

    public CallEvent(String str) {
        this.message = str;
    }
}
