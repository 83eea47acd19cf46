/*
 * Fragment-result listener for TransfersTypFragment whose classId selects the bundle key to read.
 * 0 reads AbstractTransferBillDialog#resultKey, the key BillDialogAction sets when it returns a
 * subscription id; any other value reads the receipt redesign dialog's result key. Either value
 * goes to the fragment's onDialogResult, so both dialogs end up on one handler.
 */
package app.coroutine.resume;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.util2.AnalyticsKey;

public final class TransferResultListener implements FragmentResultListener {
    public final int classId;
    public final TransfersTypFragment fragment;

    public TransferResultListener(TransfersTypFragment transfersTypFragment, int classId) {
        this.classId = classId;
        this.fragment = transfersTypFragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // The request key itself is not used to choose a branch; only classId, fixed when the
        // listener is registered, decides which key is read.
        switch (this.classId) {
            case 0:
                TransfersTypFragment transfersTypFragment = this.fragment;
                AnalyticsKey companion = TransfersTypFragment.Companion;
                transfersTypFragment.onDialogResult(Utils.getBundleValue(requestKey, "<unused var>", bundle, "bundle", "kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey"));
                return;
            default:
                TransfersTypFragment transfersTypFragment2 = this.fragment;
                AnalyticsKey companion2 = TransfersTypFragment.Companion;
                transfersTypFragment2.onDialogResult(Utils.getBundleValue(requestKey, "<unused var>", bundle, "bundle", "AbstractTransfersReceiptRedesignDialog#resultKey"));
                return;
        }
    }
}
