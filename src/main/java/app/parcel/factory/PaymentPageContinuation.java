/*
 * Suspension state for PaymentPageFragment.runAction. On resume it stores the result and sets the
 * top bit of label. It then calls runAction again with this object, so that runAction can read the
 * stored result and label.
 */
package app.parcel.factory;

import payments.ui.PaymentPageFragment;

public final class PaymentPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public PaymentPageFragment fragment;
    public String key;
    public Object result;
    public int label;
    public final PaymentPageFragment owner;

    public PaymentPageContinuation(PaymentPageFragment owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return PaymentPageFragment.runAction(owner, null, null, this);
    }
}
