/*
 * Immutable BaseState that pairs an AsyncError with its long updateTime.
 */
package app.event2;

import actions.model.AsyncError;

public final class TimestampedResult extends BaseState {
    public final long updateTime;
    public final AsyncError result;

    public TimestampedResult(long updateTime, AsyncError result) {
        this.updateTime = updateTime;
        this.result = result;
    }
}
