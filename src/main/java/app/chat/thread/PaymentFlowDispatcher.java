/*
 * A Function1 that routes an ExecuteScope to one of two PaymentProcessFlow error handlers, passing
 * along the captured flow, page, key, callback and payment flow. The constructor used fixes both
 * the variant and the real type of the stored error, and invoke relies on that pairing when it
 * casts the error back.
 */
package app.chat.thread;

import actions.model.AsyncError;
import app.form.PageIndex;
import app.form.PaymentFlow;
import app.form2.ValidationError;
import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowDispatcher implements Function1 {
    public final int variant;
    public final PaymentFlow paymentFlow;
    public final PaymentProcessFlow flow;
    /**
     * Typed as Object so it can hold either a ValidationError (variant 0) or an AsyncError
     * (variant 1).
     */
    public final Object error;
    public final PageIndex page;
    public final String key;
    public final Function1 callback;

    /**
     * The AsyncError constructor sets variant 1, so invoke casts error back to AsyncError and
     * calls onAsyncError.
     */
    public PaymentFlowDispatcher(PaymentFlow paymentFlow, PaymentProcessFlow flow, AsyncError error, PageIndex page, String key, Function1 callback) {
        variant = 1;
        this.paymentFlow = paymentFlow;
        this.flow = flow;
        this.error = error;
        this.page = page;
        this.key = key;
        this.callback = callback;
    }

    public PaymentFlowDispatcher(ValidationError error, PaymentProcessFlow flow, PageIndex page, String key, Function1 callback, PaymentFlow paymentFlow) {
        variant = 0;
        this.error = error;
        this.flow = flow;
        this.page = page;
        this.key = key;
        this.callback = callback;
        this.paymentFlow = paymentFlow;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (variant) {
            case 0:
                // The two handlers take their arguments in different orders: onValidationError
                // takes the error first, while onAsyncError takes paymentFlow first. The
                // ExecuteScope argument comes last in both.
                return PaymentProcessFlow.onValidationError((ValidationError) error, flow, page, key, callback, paymentFlow, (ExecuteScope) obj);
            default:
                return PaymentProcessFlow.onAsyncError(paymentFlow, flow, (AsyncError) error, page, key, callback, (ExecuteScope) obj);
        }
    }
}
