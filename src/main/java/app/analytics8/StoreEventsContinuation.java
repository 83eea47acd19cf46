/*
 * Kotlin coroutine continuation for AnalyticsEventSender.storeEvents, keeping the resume value and
 * the step label between suspension and resumption.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreEventsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AnalyticsEventSender this$0;

    public StoreEventsContinuation(AnalyticsEventSender analyticsEventSender, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = analyticsEventSender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes storeEvents with null, false, null and null for its leading arguments and this
        // object last.
        return this.this$0.storeEvents(null, false, null, null, this);
    }
}
