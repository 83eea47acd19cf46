/*
 * Fragment result callback for TransfersWebTypFragment. kind 0 reads the bill dialog's result key,
 * and any other kind reads the receipt redesign dialog's. The value goes to handleNavigationEvent,
 * then the child back stack is popped to the matching transaction tag.
 */
package transfers.typ;


import app.platform.CompatImpl;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class TransferDialogResultListener implements FragmentResultListener {
    public final int kind;
    public final TransfersWebTypFragment dialog;

    public TransferDialogResultListener(TransfersWebTypFragment transfersWebTypFragment, int i) {
        this.kind = i;
        this.dialog = transfersWebTypFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        TransfersWebTypFragment transfersWebTypFragment = this.dialog;
        switch (this.kind) {
            case 0:
                CompatImpl companion = TransfersWebTypFragment.sharedFactory;
                transfersWebTypFragment.handleNavigationEvent(bundle.get("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"));
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the tagged transaction is removed too.
                // The request key str is never consulted; kind alone picks the keys.
                transfersWebTypFragment.getChildFragmentManager().popBackStack("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag", 1);
                break;
            default:
                CompatImpl companion2 = TransfersWebTypFragment.sharedFactory;
                transfersWebTypFragment.handleNavigationEvent(bundle.get("AbstractTransfersReceiptRedesignDialog#resultKey"));
                transfersWebTypFragment.getChildFragmentManager().popBackStack("AbstractTransfersReceiptRedesignDialog#transactionTag", 1);
                break;
        }
    }
}
