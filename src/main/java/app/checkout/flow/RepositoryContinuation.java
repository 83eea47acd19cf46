/*
 * Resume state for FennoDexViewModel.prepareTransactionData, bound to one view model, with a
 * FennoDexViewModel field, the last result and a label.
 */
package app.checkout.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public FennoDexViewModel L$0;
    public Object result;
    public int label;
    public final FennoDexViewModel this$0;

    public RepositoryContinuation(FennoDexViewModel fennoDexViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = fennoDexViewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Label keeps its low bits and turns negative, so 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return FennoDexViewModel.prepareTransactionData(this.this$0, null, this);
    }
}
