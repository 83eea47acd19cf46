/*
 * Continuation for AnalyticsReportTask.runTask; invokeSuspend records the resumed value, sets
 * label's top bit, and re-enters runTask with three nulls and this object.
 */
package app.actions2;

import app.coroutines.ResultBoxing;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AnalyticsReportTask this$0;

    public QueryContinuation(AnalyticsReportTask analyticsReportTask, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = analyticsReportTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low bits of label stay as they were.
        this.label |= Integer.MIN_VALUE;
        obj = this.this$0.runTask(null, null, null, this);
        // Only a value other than the suspension marker goes through ResultBoxing.box.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return ResultBoxing.box(obj);
    }
}
