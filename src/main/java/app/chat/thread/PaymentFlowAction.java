/*
 * Wraps one of nine static PaymentProcessFlow handlers as a Kotlin no-argument function, so one
 * class can serve as many click or event callbacks. The variant fixed at construction picks the
 * handler that receives the flow, and that handler's return value is passed straight back.
 */
package app.chat.thread;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowAction implements Function0 {
    public final int variant;
    public final PaymentProcessFlow flow;

    public PaymentFlowAction(PaymentProcessFlow flow, int variant) {
        this.variant = variant;
        this.flow = flow;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 7 each pick one handler. Any other value, negative ones included, falls to
        // onTimeoutExpired, so 8 and -1 both call it.
        switch (variant) {
            case 0:
                return PaymentProcessFlow.onBackClicked(flow);
            case 1:
                return PaymentProcessFlow.onCloseClicked(flow);
            case 2:
                return PaymentProcessFlow.onRetryClicked(flow);
            case 3:
                return PaymentProcessFlow.onCancelClicked(flow);
            case 4:
                return PaymentProcessFlow.onConfirmClicked(flow);
            case 5:
                return PaymentProcessFlow.onDismissed(flow);
            case 6:
                return PaymentProcessFlow.onSupportClicked(flow);
            case 7:
                return PaymentProcessFlow.onHelpClicked(flow);
            default:
                return PaymentProcessFlow.onTimeoutExpired(flow);
        }
    }
}
