/*
 * Click handler for a transfer receipt dialog whose classId picks the action. 0 shares the
 * receipt. Any other value opens a follow-up on the dialog's host activity, preferring the
 * subscription id from the receipt detail and falling back to the transfer id from the receipt
 * data. When neither id is present, or the dialog has no host activity, the click does nothing.
 */
package app.coroutine.resume;

import android.view.View;

import app.flow.async.BaseActivity;

import transfer.action.SubscriptionInfo;
import transfer.action.TransferReceiptData;

public final class BillClickListener implements View.OnClickListener {
    public final int classId;
    public final AbstractTransfersReceiptDialog fragment;

    public BillClickListener(AbstractTransfersReceiptDialog abstractTransfersReceiptDialog, int classId) {
        this.classId = classId;
        this.fragment = abstractTransfersReceiptDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The same class serves several buttons; classId is fixed at construction and decides
        // which branch runs on every click.
        switch (this.classId) {
            case 0:
                this.fragment.shareReceipt();
                return;
            default:
                AbstractTransfersReceiptDialog abstractTransfersReceiptDialog = this.fragment;
                SubscriptionInfo subscriptionInfo = abstractTransfersReceiptDialog.receiptDetail;
                // The subscription branch wins whenever receiptDetail carries a subscription id;
                // only without one is the transfer id looked at.
                if ((subscriptionInfo != null ? subscriptionInfo.getSubscriptionId() : null) == null) {
                    TransferReceiptData transferReceiptData = abstractTransfersReceiptDialog.receiptData;
                    String transferId = transferReceiptData != null ? transferReceiptData.getTransferId() : null;
                    if (transferId != null) {
                        BaseActivity baseActivity = abstractTransfersReceiptDialog.getBaseActivity();
                        if (baseActivity != null) {
                            // Receives the dialog and the transfer id, with null as its third
                            // argument.
                            baseActivity.launch(new FieldType(abstractTransfersReceiptDialog, transferId, null));
                        }
                    }
                } else {
                    // Read again from the same receipt detail; in this branch it is already known
                    // to be non-null, and the check only guards the launch.
                    String subscriptionId = subscriptionInfo != null ? subscriptionInfo.getSubscriptionId() : null;
                    if (subscriptionId != null) {
                        BaseActivity baseActivity = abstractTransfersReceiptDialog.getBaseActivity();
                        if (baseActivity != null) {
                            baseActivity.launch(new ArrestedListener(abstractTransfersReceiptDialog, subscriptionId, null));
                        }
                    }
                }
                return;
        }
    }
}
