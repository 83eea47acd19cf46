/*
 * Continuation for TransferFlow.showHistoryDetails: resumption saves the result, sets the top bit
 * of stateBits and calls showHistoryDetails again with null and itself.
 */
package app.transfer.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kz.garroro.mobile.transfers.flow.TransferFlow;

public final class ShowHistoryContinuation extends ContinuationImpl {

    public Object result;

    public TransferFlow flow;
    public int stateBits;
    public final TransferFlow owner;

    public ShowHistoryContinuation(TransferFlow flow, Continuation completion) {
        super(completion);
        // Only owner is set here; the flow field starts null.
        this.owner = flow;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.showHistoryDetails(null, this);
    }
}
