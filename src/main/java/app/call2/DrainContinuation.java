/*
 * Resumption record for InCallState.onStart; on resume it keeps the incoming value in result,
 * flags label and re-calls onStart with only itself.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DrainContinuation extends ContinuationImpl {
    public InCallState savedState;
    public Object result;
    public int label;
    public final InCallState this$0;

    public DrainContinuation(InCallState inCallState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = inCallState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The low bits of label, which hold the step, are preserved.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onStart(this);
    }
}
