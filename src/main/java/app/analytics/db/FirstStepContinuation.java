/*
 * Resumption state for AnalyticsRepository.getUserProperties: on each resume it keeps the
 * delivered value in result, sets the sign bit of label, and calls getUserProperties again with
 * itself as the continuation.
 */
package app.analytics.db;

public final class FirstStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public int label;

    public Object result;

    public final AnalyticsRepository owner;

    public FirstStepContinuation(AnalyticsRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getUserProperties(this);
    }
}
