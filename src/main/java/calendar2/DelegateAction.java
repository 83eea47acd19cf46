/*
 * Deferred action that reports a picked date. When invoked, it packs the stored request, page
 * index and page size into a DatePicked and hands it to callback.
 */
package calendar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.calendar3.DayUiModel;
import calendar.intent.DatePicked;

public final class DelegateAction implements Function0 {
    public final int pageIndex;
    public final Function1 callback;
    public final DayUiModel request;
    public final int pageSize;

    public DelegateAction(Function1 callback, DayUiModel request, int pageIndex, int pageSize) {
        super();
        this.callback = callback;
        this.request = request;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final Object invoke() {
        // Each invocation builds a new DatePicked from the same stored values.
        this.callback.invoke(new DatePicked(this.request, this.pageIndex, this.pageSize));
        return Unit.INSTANCE;
    }
}
