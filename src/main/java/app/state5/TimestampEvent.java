/*
 * UI event carrying one long timestamp, fixed at construction.
 */
package app.state5;

public final class TimestampEvent extends UiEvent {
    public final long timestampMillis;

    public TimestampEvent(long j) {
        this.timestampMillis = j;
    }
}
