/*
 * Click listener for a TransferProcessDialog whose classId picks the action: 0 sends a CANCEL
 * event through launchInLifecycle and then calls cancelFlow, while any other value opens the fee
 * details screen. The fee path walks the dialog's transfer, that transfer's fee selection binding,
 * the binding's synchronized FeeCalculation and the dialog's flow.
 */
package transfers.checkout.handlers;

import android.view.View;

import kotlin.reflect.KProperty;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;

import app.ecomm.parcel.ProcessEvent;
import app.transfer.model3.FeeCalculation;
import selection.FeeSelectionBinding;
import kz.garroro.mobile.modules.transfers.main.model.Transfer;

public final class ClickHandler implements View.OnClickListener {
    public final int classId;

    public final TransferProcessDialog dialog;

    public ClickHandler(TransferProcessDialog transferProcessDialog, int classId) {
        this.classId = classId;
        this.dialog = transferProcessDialog;
    }

    public final void onClick(View view) {
        TransferProcessDialog transferProcessDialog = this.dialog;
        // Any classId other than 0, e.g. 1, takes the fee details branch.
        switch (this.classId) {
            case 0:
                KProperty[] delegatedProperties = TransferProcessDialog.delegatedProperties;
                transferProcessDialog.launchInLifecycle(ProcessEvent.CANCEL);
                transferProcessDialog.cancelFlow();
                return;
            default:
                // A null at any step of the chain below ends the click with no action and no
                // error.
                Transfer transfer = transferProcessDialog.transfer;
                if (transfer != null) {
                    FeeSelectionBinding feeSelectionBinding = (FeeSelectionBinding) transfer.params.feeSelectionBinding;
                    if (feeSelectionBinding != null) {
                        FeeCalculation feeCalculation = (FeeCalculation) feeSelectionBinding.getSynchronizedValue();
                        if (feeCalculation != null) {
                            TransferProcessFlow flow = transferProcessDialog.getFlow();
                            if (flow != null) {
                                // Reached only when transfer, binding, calculation and flow are
                                // all non-null.
                                flow.showFeeDetailsFragment(feeCalculation);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
