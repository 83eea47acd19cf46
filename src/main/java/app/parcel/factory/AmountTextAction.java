/*
 * Fills a button's text with a formatted payment amount when it is invoked as a Kotlin no-argument
 * function. Both kinds look up the billing for the fragment's payment form through the fragment's
 * flow. They format its amount with the default format and put it into one of two string
 * resources. Kind 0 uses one string and also tolerates a null button, while every other kind uses
 * the other string. The invoke result is always Unit.
 */
package app.parcel.factory;

import payments.ui.PaymentPageFragment;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;

import app.bootstrap2.AppBootstrap;
import app.money.AmountFormat;
import app.money.AmountFormatter;
import app.payment.data.Billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class AmountTextAction implements Function0 {
    public final int kind;
    public final PaymentPageFragment fragment;
    public final Button button;

    public AmountTextAction(PaymentPageFragment fragment, Button button, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        TextView textView = this.button;
        AmountFormat format = AmountFormat.DEFAULT;
        BigDecimal amount = null;
        PaymentPageFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    AppBootstrap companion = PaymentPageFragment.companion;
                    // Fragment.getString needs an attached fragment, so nothing is written unless
                    // isAdded() is true; only this kind also checks the button for null.
                    if (fragment.isAdded() && textView != null) {
                        PaymentProcessFlow flow = fragment.getFlow();
                        // If the flow or the billing is missing, amount stays null and is still
                        // passed to the formatter, so the text is set either way.
                        if (flow != null) {
                            Billing billing = flow.getBilling(fragment.getPaymentForm().billingKey);
                            if (billing != null) {
                                amount = billing.details.amount;
                            }
                        }
                        textView.setText(fragment.getString(2131952741, AmountFormatter.format(amount, format, true)));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    AppBootstrap companion = PaymentPageFragment.companion;
                    if (fragment.isAdded()) {
                        PaymentProcessFlow flow = fragment.getFlow();
                        if (flow != null) {
                            Billing billing = flow.getBilling(fragment.getPaymentForm().billingKey);
                            if (billing != null) {
                                amount = billing.details.amount;
                            }
                        }
                        textView.setText(fragment.getString(2131952670, AmountFormatter.format(amount, format, true)));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
