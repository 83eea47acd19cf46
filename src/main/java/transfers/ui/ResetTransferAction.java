/*
 * Resets the transfer flow of a TransferConfirmFragment when invoked, returning Unit.
 */
package transfers.ui;

import app.log3.MiscUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class ResetTransferAction implements Function0 {
    public final TransferConfirmFragment owner;
    public final int kind;

    public ResetTransferAction(TransferConfirmFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        TransferConfirmFragment owner = this.owner;
        // Both branches are identical, so kind has no effect on the outcome: the flow is looked up
        // on each call and resetTransfer runs only when getFlow returns non-null.
        switch (kind) {
            case 0:
                {
                    MiscUtils miscUtils = TransferConfirmFragment.companion;
                    TransferProcessFlow flow = owner.getFlow();
                    if (flow != null) {
                        // No flow makes the call a silent no-op; Unit is returned either way.
                        flow.resetTransfer();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    MiscUtils miscUtils = TransferConfirmFragment.companion;
                    TransferProcessFlow flow = owner.getFlow();
                    if (flow != null) {
                        flow.resetTransfer();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
