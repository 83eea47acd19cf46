/*
 * One-argument callback that passes a key, a TransferProcessFlow and an ExecuteScope to a keyed
 * static method of TransferProcessFlow.
 */
package app.transfer.flow;

import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class ProcessFlowKeyedInvoker implements Function1 {

    public final int kind;
    public final String key;
    public final TransferProcessFlow flow;

    /**
     * Argument order chooses the mode: (key, flow) sets kind 1, which later calls
     * applyNextKeyedScope.
     */
    public ProcessFlowKeyedInvoker(String key, TransferProcessFlow flow) {
        this.kind = 1;
        this.key = key;
        this.flow = flow;
    }

    /**
     * (flow, key) sets kind 0, which calls applyKeyedScope; swapping arguments at a call site
     * changes the method used.
     */
    public ProcessFlowKeyedInvoker(TransferProcessFlow flow, String key) {
        this.kind = 0;
        this.flow = flow;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                return TransferProcessFlow.applyKeyedScope(key, flow, (ExecuteScope) p1);
            }
            default: {
                return TransferProcessFlow.applyNextKeyedScope(key, flow, (ExecuteScope) p1);
            }
        }
    }
}
