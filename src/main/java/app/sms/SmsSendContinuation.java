/*
 * Resumption frame for ProcessViewModel.sendRequest. On resume it stores the delivered value,
 * marks the label, and calls sendRequest again with a null argument and itself.
 */
package app.sms;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SmsSendContinuation extends ContinuationImpl {
    public ProcessViewModel savedModel;
    public Object result;
    public int label;
    public final ProcessViewModel repository;

    public SmsSendContinuation(ProcessViewModel processViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = processViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The delivered value is kept in this frame so the resumed sendRequest can pick it up.
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return ProcessViewModel.sendRequest(this.repository, null, this);
    }
}
