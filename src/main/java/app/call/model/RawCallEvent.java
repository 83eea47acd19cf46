/*
 * Call event whose message is exactly the string the caller passes.
 */
package app.call.model;

public final class RawCallEvent extends CallEvent {
    public RawCallEvent(String message) {
        super(message);
    }
}
