/*
 * An AndroidX FragmentResultListener that forwards a fragment result's request key and Bundle to a
 * PaymentProcessFlow handler picked by variant.
 */
package app.chat.thread;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowResultListener implements FragmentResultListener {
    public final int variant;
    public final PaymentProcessFlow flow;

    public PaymentFlowResultListener(PaymentProcessFlow flow, int variant) {
        this.variant = variant;
        this.flow = flow;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        // Variant 0 goes to onPaymentResult. Any other value, not just 1, goes to onConfirmResult.
        switch (variant) {
            case 0:
                PaymentProcessFlow.onPaymentResult(flow, str, bundle);
                return;
            default:
                PaymentProcessFlow.onConfirmResult(flow, str, bundle);
                return;
        }
    }
}
