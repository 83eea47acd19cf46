/*
 * Continuation for CallState.dispatchStatus, with two CallState slots; invokeSuspend keeps the
 * resumed value, flags label and calls dispatchStatus with null and itself.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {
    public CallState savedState;
    public CallState otherState;
    public Object result;
    public int label;
    public final CallState this$0;

    public MergeContinuation(CallState callState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = callState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The return value of dispatchStatus, whether the marker or not, passes straight back.
        return this.this$0.dispatchStatus(null, this);
    }
}
