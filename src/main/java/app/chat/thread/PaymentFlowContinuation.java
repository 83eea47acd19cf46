/*
 * A Function1 that forwards an ExecuteScope, together with a captured page and flow, to one of two
 * PaymentProcessFlow page-scope handlers.
 */
package app.chat.thread;

import app.form.PageIndex;
import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowContinuation implements Function1 {
    public final int variant;
    public final PageIndex page;
    public final PaymentProcessFlow flow;

    /**
     * The argument order alone picks the behaviour: (page, flow) builds variant 0, which calls
     * onPageScopeStarted, and (flow, page) builds variant 1.
     */
    public PaymentFlowContinuation(PageIndex page, PaymentProcessFlow flow) {
        variant = 0;
        this.page = page;
        this.flow = flow;
    }

    public PaymentFlowContinuation(PaymentProcessFlow flow, PageIndex page) {
        variant = 1;
        this.flow = flow;
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj) {
        // The final variant is set only by the two constructors, so it is always 0 or 1, and 1
        // calls onPageScopeCompleted.
        switch (variant) {
            case 0:
                return PaymentProcessFlow.onPageScopeStarted(page, flow, (ExecuteScope) obj);
            default:
                return PaymentProcessFlow.onPageScopeCompleted(page, flow, (ExecuteScope) obj);
        }
    }
}
