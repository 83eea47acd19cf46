/*
 * Coroutine continuation for PaymentProcessFlow.loadSuggestedOptions. On resume it saves the value
 * into result, flags label and re-enters loadSuggestedOptions with 0, two nulls and itself.
 */
package app.chat.thread;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.payments.flow.PaymentProcessFlow;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadSuggestedOptionsContinuation extends ContinuationImpl {
    public Function1 callback;
    public Object result;
    public int label;
    public final PaymentProcessFlow owner;

    public LoadSuggestedOptionsContinuation(PaymentProcessFlow owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSuggestedOptions(0, null, null, this);
    }
}
