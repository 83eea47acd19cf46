/*
 * Resume state for FennoDexViewModel.emitArrestError, bound to one view model, with a
 * FennoDexViewModel field, an AlertData, the last result and a label.
 */
package app.checkout.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import account5.AlertData;

public final class FlowContinuation extends ContinuationImpl {
    public FennoDexViewModel L$0;
    public AlertData L$1;
    public Object result;
    public int label;
    public final FennoDexViewModel this$0;

    public FlowContinuation(FennoDexViewModel fennoDexViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = fennoDexViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Label keeps its low bits and turns negative, so 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return FennoDexViewModel.emitArrestError(this.this$0, null, this);
    }
}
