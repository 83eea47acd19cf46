/*
 * Guards a Function0 so it fires based on a last-run timestamp kept in a shared MutableLongState.
 * Id 0 compares System.currentTimeMillis with the stored time itself. Ids 1 to 3 instead hand the
 * stored time and 1000 to UiHelpersKt.runIfIntervalElapsed, together with a TimestampConsumer (ids
 * 0 to 2) that stores the time it is given and then runs the action.
 */
package app.timer;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottleAction implements Function0 {
    public final int id;
    /**
     * Last run time in milliseconds, shared with the TimestampConsumer instances built from it.
     */
    public final MutableLongState timeSource;
    public final Function0 action;

    public ThrottleAction(MutableLongState timeSource, Function0 action, int id) {
        this.id = id;
        this.timeSource = timeSource;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Runs the action at most once per second.
                long now = System.currentTimeMillis();
                MutableLongState source = this.timeSource;
                long lastTime = source.getLongValue();
                Function0 action = this.action;
                // The gap must be strictly over 1000 ms: with a stored 5000, a now of 6000 is
                // skipped, while a now of 6001 runs and stores 6001.
                if (now - lastTime > 1000) {
                    // The time is stored before the action runs, so a call made from inside the
                    // action in the same millisecond sees a gap of 0 and is skipped.
                    source.setLongValue(now);
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                MutableLongState source2 = this.timeSource;
                // TimestampConsumer id 0 writes the Long it receives into this same state and then
                // runs the action.
                UiHelpersKt.runIfIntervalElapsed(1000, source2.getLongValue(), new TimestampConsumer(source2, this.action, 0));
                return Unit.INSTANCE;
            case 2:
                MutableLongState source3 = this.timeSource;
                UiHelpersKt.runIfIntervalElapsed(1000, source3.getLongValue(), new TimestampConsumer(source3, this.action, 1));
                return Unit.INSTANCE;
            default:
                MutableLongState source4 = this.timeSource;
                // The three delegating ids differ only in the consumer id they pass, and consumer
                // ids 0 to 2 behave the same.
                UiHelpersKt.runIfIntervalElapsed(1000, source4.getLongValue(), new TimestampConsumer(source4, this.action, 2));
                return Unit.INSTANCE;
        }
    }
}
