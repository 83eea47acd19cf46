/*
 * Continuation for CallStartState.onStart with only result and label as state; invokeSuspend
 * stores the resumed value, flags label and calls onStart with itself.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CallStartState this$0;

    public StopContinuation(CallStartState callStartState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = callStartState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The result of onStart passes straight back.
        return this.this$0.onStart(this);
    }
}
