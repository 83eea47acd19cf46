/*
 * Continuation for TransferFlow.showReceiptDialog: resuming stores the result, sets the top bit of
 * stateBits and re-enters showReceiptDialog with null and this object.
 */
package app.transfer.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kz.garroro.mobile.transfers.flow.TransferFlow;

public final class ShowReceiptContinuation extends ContinuationImpl {

    public Object result;

    public TransferFlow flow;

    public final TransferFlow owner;

    public int stateBits;

    public ShowReceiptContinuation(TransferFlow owner, Continuation continuation) {
        super(continuation);
        // Only owner is assigned; flow stays null until set elsewhere.
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.showReceiptDialog(null, this);
    }
}
