/*
 * Zero-argument supplier over a TransferProcessFlow: kind 0 returns createStep, and every other
 * kind returns createNextStep, both called statically with the stored flow.
 */
package app.transfer.flow;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class ProcessFlowSupplier implements Function0 {

    public final int kind;
    public final TransferProcessFlow flow;

    public ProcessFlowSupplier(TransferProcessFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TransferProcessFlow.createStep(flow);
            default:
                return TransferProcessFlow.createNextStep(flow);
        }
    }
}
