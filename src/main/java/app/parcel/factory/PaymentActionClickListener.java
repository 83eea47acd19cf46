/*
 * Click listener for the payment page's two buttons. Kind 0 delegates to the fragment's cancel
 * handling. Any other kind asks the payment flow to run the action attached to the option in the
 * fragment's payment details, passing the fragment's action listener. It then cancels the
 * fragment's pending coroutine job.
 */
package app.parcel.factory;

import payments.ui.PaymentPageFragment;
import android.view.View;

import app.bootstrap2.AppBootstrap;
import app.payment.data.PaymentForm;
import app.payment.model.PaymentOption;
import app.payment.state.PaymentDetails;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentActionClickListener implements View.OnClickListener {
    public final int kind;
    public final PaymentPageFragment fragment;

    public PaymentActionClickListener(PaymentPageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentPageFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    AppBootstrap companion = PaymentPageFragment.companion;
                    fragment.onCancelClicked();
                    return;
                }
            default:
                {
                    AppBootstrap companion = PaymentPageFragment.companion;
                    PaymentProcessFlow flow = fragment.getFlow();
                    if (flow != null) {
                        PaymentForm form = fragment.getPaymentForm();
                        PaymentDetails details = fragment.details;
                        PaymentOption option;
                        String actionId;
                        // With no details or no option the action id is null, and callAction is
                        // still made with that null id.
                        if (details != null && (option = details.option) != null) {
                            actionId = option.actionId;
                        } else {
                            actionId = null;
                        }
                        flow.callAction(form, actionId, null, null, fragment.actionListener);
                    }
                    // The pending job is cancelled even when there is no flow and no action was
                    // sent; a null cause means a default CancellationException is used.
                    kotlinx.coroutines.Job job = fragment.pendingJob;
                    if (job != null) {
                        job.cancel((java.util.concurrent.CancellationException) null);
                    }
                    return;
                }
        }
    }
}
