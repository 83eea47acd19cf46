/*
 * Resumable state for a suspended callActionAsync call on a PaymentProcessFlow, built on the
 * Kotlin coroutine ContinuationImpl. When resumed, it keeps the incoming value and calls
 * callActionAsync again, passing itself as the continuation.
 */
package app.chat.thread;

import app.form.ActionData;
import app.form.PageIndex;
import app.form.PaymentFlow;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class CallActionContinuation extends ContinuationImpl {
    public int label;
    public PaymentProcessFlow flow;
    public PageIndex page;
    public ActionData action;
    public PaymentFlow paymentFlow;
    public Function1 callback;
    public Object result;
    public final PaymentProcessFlow owner;

    public CallActionContinuation(PaymentProcessFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR sets only the sign bit and keeps the lower bits, so a label of 2 becomes
        // Integer.MIN_VALUE + 2, which is -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.owner.callActionAsync(null, null, null, null, null, null, this);
    }
}
