/*
 * Forwards a fragment result to AbstractTransferBillDialog.onReceiptResult, reading the value from
 * the Bundle under a key that kind chooses at construction: one key for 0 and another for every
 * other value.
 */
package app.ui.transfers;


import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;


public final class TransferDialogResultListener implements FragmentResultListener {
    public final int kind;
    public final AbstractTransferBillDialog dialog;

    public TransferDialogResultListener(AbstractTransferBillDialog abstractTransferBillDialog, int i) {
        this.kind = i;
        this.dialog = abstractTransferBillDialog;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        int i = this.kind;
        AbstractTransferBillDialog abstractTransferBillDialog = this.dialog;
        switch (i) {
            case 0:
                // Bundle.get returns null when the key is missing, so onReceiptResult must handle
                // null; the key must match the one the sending fragment writes.
                abstractTransferBillDialog.onReceiptResult(bundle.get("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"));
                return;
            default:
                abstractTransferBillDialog.onReceiptResult(bundle.get("AbstractTransfersReceiptRedesignDialog#resultKey"));
                return;
        }
    }
}
