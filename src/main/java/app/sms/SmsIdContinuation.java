/*
 * Resumption frame for ProcessViewModel.reportError. When resumed, it stores the delivered value,
 * marks the label, and calls reportError again, passing itself as the continuation.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SmsIdContinuation extends ContinuationImpl {
    public ProcessViewModel savedModel;
    public Object result;
    public String savedId;
    public int label;
    public final ProcessViewModel repository;

    public SmsIdContinuation(ProcessViewModel processViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = processViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The resumed call passes null for both leading arguments, together with this frame.
        return this.repository.reportError(null, null, this);
    }
}
