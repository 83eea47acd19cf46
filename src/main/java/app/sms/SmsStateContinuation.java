/*
 * Resumption frame for ProcessViewModel.startProcess. When resumed, it stores the delivered value,
 * marks the label, and re-enters startProcess, passing itself as the continuation.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SmsStateContinuation extends ContinuationImpl {
    public ProcessViewModel savedModel;
    public Object result;
    public int label;
    public final ProcessViewModel repository;

    public SmsStateContinuation(ProcessViewModel processViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = processViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Storing the result before re-entry lets startProcess read the resumed value from this
        // frame.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return ProcessViewModel.startProcess(this.repository, this);
    }
}
