/*
 * Adapts three single-argument PaymentProcessFlow handlers to Kotlin's Function1, with the variant
 * chosen at construction selecting the handler that gets the flow and the argument.
 */
package app.chat.thread;

import app.fragment3.ExecuteScope;
import app.parcel2.ParcelableState;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowCallback implements Function1 {
    public final int variant;
    public final PaymentProcessFlow flow;

    public PaymentFlowCallback(PaymentProcessFlow flow, int variant) {
        this.variant = variant;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to ExecuteScope for variants 0 and 1 and to ParcelableState for
        // every other value, so an argument of the wrong type throws ClassCastException.
        switch (variant) {
            case 0:
                return PaymentProcessFlow.onScopeStarted(flow, (ExecuteScope) obj);
            case 1:
                return PaymentProcessFlow.onScopeCompleted(flow, (ExecuteScope) obj);
            default:
                return PaymentProcessFlow.onStateChanged(flow, (ParcelableState) obj);
        }
    }
}
