/*
 * Resumption frame for ProcessViewModel.handleResult. On resume it records the delivered value,
 * marks the label, and re-enters handleResult with itself, so the suspended call can continue.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SmsDataContinuation extends ContinuationImpl {
    public ProcessViewModel savedModel;
    public Object result;
    public int label;
    public final ProcessViewModel repository;

    public SmsDataContinuation(ProcessViewModel processViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = processViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The delivered value is stored before re-entry, so the resumed call can read it from this
        // frame.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return ProcessViewModel.handleResult(this.repository, this);
    }
}
