/*
 * Handles clicks on the vector-select screen: kind 0 posts a ChatListRoute to the hosting
 * activity, any other kind opens fee details for the current transfer.
 */
package transfers.ui;

import android.view.View;

import app.badges.actions.AlipayBinding;
import app.scanner.ActiveCard;
import app.flow.async.BaseActivity;
import app.transfer.model3.FeeCalculation;
import kz.garroro.mobile.transfers.flow.TransferProcessFlow;
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment;

import kotlin.reflect.KProperty;

public final class ClickListener implements View.OnClickListener {
    public final VectorSelectFragment steps;
    public final int kind;

    public ClickListener(VectorSelectFragment steps, int kind) {
        this.kind = kind;
        this.steps = steps;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VectorSelectFragment steps = this.steps;
                KProperty[] properties = VectorSelectFragment.properties;
                BaseActivity baseActivity = steps.getBaseActivity();
                // When getBaseActivity returns null the click is dropped without feedback.
                if (baseActivity != null) {
                    baseActivity.post(new ChatListRoute(steps, null));
                }
                return;
            default:
                VectorSelectFragment steps2 = this.steps;
                // Each link of the chain (transfer state, synchronized fee binding, its fee, the
                // flow) is checked for null and a missing link ends the click silently, so fee
                // details open only when all four are present.
                ActiveCard card = steps2.getTransferState();
                if (card != null) {
                    // Both casts throw ClassCastException if the holder or the binding carries a
                    // different type.
                    AlipayBinding feeBinding = (AlipayBinding) card.getFeeHolder().getSynchronizedValue();
                    if (feeBinding != null) {
                        FeeCalculation fee = (FeeCalculation) feeBinding.getFee();
                        if (fee != null) {
                            TransferProcessFlow flow = steps2.getFlow();
                            if (flow != null) {
                                flow.showFeeDetailsFragment(fee);
                            }
                        }
                    }
                }
                return;
        }
    }
}
