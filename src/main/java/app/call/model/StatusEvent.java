/*
 * Call event whose message is the given status string, stored as is.
 */
package app.call.model;

public final class StatusEvent extends CallEvent {
    public StatusEvent(String str) {
        super(str);
    }
}
