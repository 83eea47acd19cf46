/*
 * Zero-argument callback for a transfer receipt dialog whose classId picks the action. 0 hands the
 * receipt's subscription id back to whoever listens under the bill dialog's request key. Any other
 * value runs a transaction built from BlockDecoder(10) on the dialog's flow manager, and is
 * skipped when there is no flow or no manager. Both branches return Unit.
 */
package app.coroutine.resume;

import app.banners.BlockDecoder;
import app.cards.Token;
import app.flow.base.BaseFlow;

import app.image3.BundleUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.flow.transaction.FlowManager;

import transfer.action.SubscriptionInfo;

public final class BillDialogAction implements Function0 {
    public final int classId;
    public final AbstractTransfersReceiptDialog fragment;

    public BillDialogAction(AbstractTransfersReceiptDialog abstractTransfersReceiptDialog, int classId) {
        this.classId = classId;
        this.fragment = abstractTransfersReceiptDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FlowManager flowManager;
        switch (this.classId) {
            case 0:
                AbstractTransfersReceiptDialog abstractTransfersReceiptDialog = this.fragment;
                SubscriptionInfo subscriptionInfo = abstractTransfersReceiptDialog.receiptDetail;
                // The result key must match the one TransferResultListener reads in its case 0;
                // the Token wraps the subscription id, which is null when the dialog has no
                // receipt detail.
                abstractTransfersReceiptDialog.setFragmentResult("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#requestKey", BundleUtils.toBundle(new Pair[]{new Pair("kz.garroro.mobile.modules.transfers.views.AbstractTransferBillDialog#resultKey", new Token(subscriptionInfo != null ? subscriptionInfo.getSubscriptionId() : null))}));
                return Unit.INSTANCE;
            default:
                BaseFlow flow = this.fragment.getFlow();
                // Both the flow and its manager are checked so a dialog outside a flow finishes
                // quietly instead of failing.
                if (flow != null && (flowManager = flow.getFlowManager()) != null) {
                    flowManager.executeTransaction(new BlockDecoder(10));
                }
                return Unit.INSTANCE;
        }
    }
}
