/*
 * One-argument callback over a TransferProcessFlow whose kind picks the static call: 0 applyScope
 * and 1 applyNextScope, both taking an ExecuteScope, and any other value applyState with a
 * ProcessState.
 */
package app.transfer.flow;

import app.fragment3.ExecuteScope;
import app.parcel2.ProcessState;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class ProcessFlowInvoker implements Function1 {

    public final int kind;
    public final TransferProcessFlow flow;

    public ProcessFlowInvoker(TransferProcessFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object p1) {
        // Returns whatever the chosen static method returns; an argument of the wrong type fails
        // with ClassCastException.
        switch (kind) {
            case 0:
                return TransferProcessFlow.applyScope(flow, (ExecuteScope) p1);
            case 1:
                return TransferProcessFlow.applyNextScope(flow, (ExecuteScope) p1);
            default:
                return TransferProcessFlow.applyState(flow, (ProcessState) p1);
        }
    }
}
