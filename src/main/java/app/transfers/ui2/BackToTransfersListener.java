/*
 * Click listener that asks the receipt fragment's transfer flow to go back to transfers with the
 * argument "transfers_typ"; both branches of kind do the same.
 */
package app.transfers.ui2;

import android.view.View;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

public final class BackToTransfersListener implements View.OnClickListener {
    public final int kind;
    public final TransferReceiptFragment fragment;

    public BackToTransfersListener(TransferReceiptFragment transferReceiptFragment, int i) {
        this.kind = i;
        this.fragment = transferReceiptFragment;
    }

    @Override
    public final void onClick(View view) {
        TransferReceiptFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                TransferProcessFlow flow = fragment.getFlow();
                // The flow is read at click time; if the fragment has none, the click does
                // nothing.
                if (flow != null) {
                    flow.onBackToTransfers("transfers_typ");
                }
                return;
            }
            default: {
                TransferProcessFlow flow = fragment.getFlow();
                if (flow != null) {
                    flow.onBackToTransfers("transfers_typ");
                }
                return;
            }
        }
    }
}
