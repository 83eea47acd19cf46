package transfers.typ;

import app.coroutine.resume.Utils;

import app.screens.ScreenFactory;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * kind picks the dialog: 0 is the bill dialog, any other value the receipt dialog. Each dialog has
 * its own result and transaction keys.
 */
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
                // The event is handled before the pop, while the dialog entry is still on the back
                // stack.
                transfersTypRedesignFragment.handleEvent(Utils.getBundleValue(str, "<unused var>", bundle, "bundle", "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"));
                // Pops the child back stack to the entry with the matching transaction tag,
                // passing flag 1.
                transfersTypRedesignFragment.getChildFragmentManager().popBackStack(1, "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#transactionTag");
                break;
            default:
                ScreenFactory factory2 = TransfersTypRedesignFragment.companion;
                transfersTypRedesignFragment.handleEvent(Utils.getBundleValue(str, "<unused var>", bundle, "bundle", "AbstractTransfersReceiptRedesignDialog#resultKey"));
                // Uses the same order as case 0, with the receipt dialog's keys.
                transfersTypRedesignFragment.getChildFragmentManager().popBackStack(1, "AbstractTransfersReceiptRedesignDialog#transactionTag");
                break;
        }
    }
}
