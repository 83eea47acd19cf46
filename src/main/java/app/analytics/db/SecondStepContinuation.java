/*
 * Resumption state for AnalyticsRepository.getEvents: each resume stores the delivered value in
 * result, sets label's sign bit, and re-enters getEvents with 0 as the first argument and itself
 * as the continuation.
 */
package app.analytics.db;

public final class SecondStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;

    public Object result;

    public final AnalyticsRepository owner;

    public SecondStepContinuation(AnalyticsRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getEvents(0, this);
    }
}
