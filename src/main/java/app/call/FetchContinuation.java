/*
 * Resume state for handleHangup, which takes only a continuation. invokeSuspend stores the result,
 * sets the top bit of label and calls owner.handleHangup(this).
 */
package app.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для HangupHandler.handleHangup
public final class FetchContinuation extends ContinuationImpl {
    public final HangupHandler owner;
    public Object result;
    public HangupHandler hangupHandler;
    public int label;

    public FetchContinuation(HangupHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.handleHangup(this);
        // The marker check comes before boxing, so a still-suspended call is never wrapped by
        // ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
