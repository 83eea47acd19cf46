/*
 * A Function1 that hands an ExecuteScope, with a captured key, flow and page, to one of three
 * PaymentProcessFlow step handlers: started, completed or failed.
 */
package app.chat.thread;

import app.form.PageIndex;
import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowStepAction implements Function1 {
    public final int variant;
    public final String key;
    public final PaymentProcessFlow flow;
    public final PageIndex page;

    /**
     * The three-argument form always builds variant 0, which calls onStepStarted. The
     * four-argument form takes the variant from the caller.
     */
    public PaymentFlowStepAction(String key, PaymentProcessFlow flow, PageIndex page) {
        variant = 0;
        this.key = key;
        this.flow = flow;
        this.page = page;
    }

    public PaymentFlowStepAction(PaymentProcessFlow flow, PageIndex page, String key, int variant) {
        this.variant = variant;
        this.flow = flow;
        this.page = page;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        // Variant 1 calls onStepCompleted. Every value other than 0 and 1, such as 2 or -1, calls
        // onStepFailed.
        switch (variant) {
            case 0:
                return PaymentProcessFlow.onStepStarted(key, flow, page, (ExecuteScope) obj);
            case 1:
                return PaymentProcessFlow.onStepCompleted(key, flow, page, (ExecuteScope) obj);
            default:
                return PaymentProcessFlow.onStepFailed(key, flow, page, (ExecuteScope) obj);
        }
    }
}
