/*
 * One-argument callback that forwards its argument to one of three static TransferFlow operations
 * picked by kind: 0 starts transfers with an ExecuteScope, 1 opens transfer search with a
 * TransferSearchFlow, any other value dismisses an alert with a ParcelableBase.
 */
package app.transfer.flow;

import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.transfers.flow.TransferFlow;
import kz.garroro.mobile.transfers.flow.TransferSearchFlow;

import app.alert.ParcelableBase;

public final class FlowInvoker implements Function1 {

    public final int kind;
    public final TransferFlow flow;

    public FlowInvoker(TransferFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument is cast to the branch's type, so a mismatched kind and argument throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return TransferFlow.startTransfers(flow, (ExecuteScope) p1);
            case 1:
                return TransferFlow.openTransferSearch(flow, (TransferSearchFlow) p1);
            default:
                return TransferFlow.dismissAlert(flow, (ParcelableBase) p1);
        }
    }
}
