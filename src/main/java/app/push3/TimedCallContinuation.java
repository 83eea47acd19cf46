/*
 * Resumes PushSyncRepository.retryWithBackoff. invokeSuspend stores the result, sets the label's
 * top bit and re-enters retryWithBackoff with zeros and null in place of its arguments. It returns
 * that call's outcome directly, without ResultBoxing.
 */
package app.push3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class TimedCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final PushSyncRepository owner;

    public Function1 callback;
    public long startTime;
    public int pageIndex;
    public int retryCount;
    public long timeoutMillis;

    public TimedCallContinuation(PushSyncRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.retryWithBackoff(0, 0, 0, null, this);
    }
}
