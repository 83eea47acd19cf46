/*
 * A Function0 that shows or hides a captured SelectListData through PaymentProcessFlow, depending
 * on which constructor built it.
 */
package app.chat.thread;

import app.form2.SelectListData;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;

public final class PaymentFlowSupplier implements Function0 {
    public final int variant;
    public final SelectListData selectList;
    public final PaymentProcessFlow flow;

    public PaymentFlowSupplier(SelectListData selectList, PaymentProcessFlow flow) {
        variant = 0;
        this.selectList = selectList;
        this.flow = flow;
    }

    /**
     * The constructor's argument order decides the behaviour: (selectList, flow) builds variant 0,
     * showSelectList, and (flow, selectList) builds variant 1, hideSelectList.
     */
    public PaymentFlowSupplier(PaymentProcessFlow flow, SelectListData selectList) {
        variant = 1;
        this.flow = flow;
        this.selectList = selectList;
    }

    @Override
    public final Object invoke() {
        // Both handlers take selectList first and flow second, whichever constructor order was
        // used.
        switch (variant) {
            case 0:
                return PaymentProcessFlow.showSelectList(selectList, flow);
            default:
                return PaymentProcessFlow.hideSelectList(selectList, flow);
        }
    }
}
