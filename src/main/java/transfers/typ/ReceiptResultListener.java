/*
 * Fragment result callback for TransfersTypRedesignFragment. kind 0 handles the bill dialog's
 * result, and any other kind handles the receipt redesign dialog's. Each passes the bundled value
 * to handleEvent, then pops the child back stack to that dialog's transaction tag.
 */
package transfers.typ;


import app.screens.ScreenFactory;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class ReceiptResultListener implements FragmentResultListener {
    public final int kind;
    public final TransfersTypRedesignFragment dialog;

    public ReceiptResultListener(TransfersTypRedesignFragment transfersTypRedesignFragment, int i) {
        this.kind = i;
        this.dialog = transfersTypRedesignFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        TransfersTypRedesignFragment transfersTypRedesignFragment = this.dialog;
        switch (this.kind) {
            case 0:
                ScreenFactory factory = TransfersTypRedesignFragment.companion;
                transfersTypRedesignFragment.handleEvent(bundle.get("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"));
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the tagged entry itself is popped along
                // with everything above it. The result is handled before the pop, and a missing
                // key hands handleEvent null.
                transfersTypRedesignFragment.getChildFragmentManager().popBackStack("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag", 1);
                break;
            default:
                ScreenFactory factory2 = TransfersTypRedesignFragment.companion;
                transfersTypRedesignFragment.handleEvent(bundle.get("AbstractTransfersReceiptRedesignDialog#resultKey"));
                transfersTypRedesignFragment.getChildFragmentManager().popBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag", 1);
                break;
        }
    }
}
