/*
 * Zero-argument supplier over a TransferSearchFlow: kind 0 returns checkReceiptRedesign for the
 * stored flow, and every other kind returns createLogger, both via static calls.
 */
package app.transfer.flow;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.transfers.flow.TransferSearchFlow;

public final class SearchFlowSupplier implements Function0 {

    public final int kind;
    public final TransferSearchFlow flow;

    public SearchFlowSupplier(TransferSearchFlow flow, int kind) {
        this.kind = kind;
        this.flow = flow;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return TransferSearchFlow.checkReceiptRedesign(this.flow);
            default:
                return TransferSearchFlow.createLogger(this.flow);
        }
    }
}
