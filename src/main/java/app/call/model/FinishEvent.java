/*
 * Call event with the fixed message "Finish" and no further data.
 */
package app.call.model;

public final class FinishEvent extends CallEvent {
    public FinishEvent() {
        super("Finish");
    }
}
