/*
 * Immutable BaseState that pairs a boolean enabled flag with its long updateTime.
 */
package app.event2;

public final class TimestampedFlag extends BaseState {
    public final long updateTime;
    public final boolean enabled;

    public TimestampedFlag(long updateTime, boolean enabled) {
        this.updateTime = updateTime;
        this.enabled = enabled;
    }
}
