/*
 * A Function1 that receives a timestamp, writes it into a shared MutableLongState and then runs a
 * Function0. Ids 0 to 2 do exactly this, and the default branch also skips a null action. Id 3
 * takes a Color instead and passes the stored time and 1000 to UiHelpersKt.runIfIntervalElapsed
 * with a new consumer of id 4, which then runs the default branch.
 */
package app.timer;

import androidx.compose.ui.graphics.Color;

import androidx.compose.runtime.MutableLongState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TimestampConsumer implements Function1 {
    public final int id;
    public final MutableLongState timeSource;
    public final Function0 action;

    public TimestampConsumer(MutableLongState timeSource, Function0 action, int id) {
        this.id = id;
        this.timeSource = timeSource;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // Unboxing throws ClassCastException for a non-Long argument and
                // NullPointerException for null.
                long timestamp = (Long) obj;
                this.timeSource.setLongValue(timestamp);
                // The time is stored before the action runs, so the action already reads the
                // updated timestamp.
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                long timestamp2 = (Long) obj;
                this.timeSource.setLongValue(timestamp2);
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                long timestamp3 = (Long) obj;
                this.timeSource.setLongValue(timestamp3);
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                Color colorValue = (Color) obj;
                MutableLongState source = this.timeSource;
                // Id 4 has no case label, so the nested consumer takes the default branch with its
                // null check.
                UiHelpersKt.runIfIntervalElapsed(1000, source.getLongValue(), new TimestampConsumer(source, this.action, 4));
                return Unit.INSTANCE;
            default:
                long timestamp4 = (Long) obj;
                this.timeSource.setLongValue(timestamp4);
                Function0 function0 = this.action;
                // Only this branch tolerates a null action; ids 0 to 2 would throw
                // NullPointerException.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
