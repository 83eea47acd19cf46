/*
 * Resume state for DelegateWrapper.fetchCategories that forwards the call and boxes a finished
 * value before returning it.
 */
package network.retry;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.coroutines.ResultBoxing;
import kotlin.Result;

import password.pdc.DelegateWrapper;

public final class WrappingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DelegateWrapper this$0;

    public WrappingContinuation(DelegateWrapper delegateWrapper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = delegateWrapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object categories = this.this$0.fetchCategories(null, this);
        // The suspended marker is returned unchanged so the caller suspends too. Any other value
        // is a finished result and goes through ResultBoxing.box.
        if (categories == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return categories;
        }
        return ResultBoxing.box(categories);
    }
}
