/*
 * Continuation for CallStateVariant.onStart, with a CallStateVariant slot named savedState;
 * invokeSuspend stores the resumed value, flags label and calls onStart with only itself.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplyContinuation extends ContinuationImpl {
    public CallStateVariant savedState;
    public Object result;
    public int label;
    public final CallStateVariant this$0;

    public ApplyContinuation(CallStateVariant callStateVariant, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = callStateVariant;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The step in label's low bits is kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onStart(this);
    }
}
