/*
 * A Function1 that passes an ExecuteScope, with a captured page and key, to PaymentProcessFlow's
 * page-link handlers. Unlike the neighbouring adapters, it holds no flow instance.
 */
package app.chat.thread;

import app.form.PageIndex;
import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowStringAction implements Function1 {
    public final int variant;
    public final PageIndex page;
    public final String key;

    public PaymentFlowStringAction(PageIndex page, String key) {
        variant = 0;
        this.page = page;
        this.key = key;
    }

    /**
     * The swapped argument order (key, page) picks variant 1, which calls onPageLinkCompleted,
     * while (page, key) picks variant 0.
     */
    public PaymentFlowStringAction(String key, PageIndex page) {
        variant = 1;
        this.key = key;
        this.page = page;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast happens before the switch, so an argument that is not an ExecuteScope fails the
        // same way for both variants.
        ExecuteScope scope = (ExecuteScope) obj;
        switch (variant) {
            case 0:
                return PaymentProcessFlow.onPageLinkStarted(page, key, scope);
            default:
                return PaymentProcessFlow.onPageLinkCompleted(page, key, scope);
        }
    }
}
