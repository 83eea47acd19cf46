/*
 * Resumption record for CallStateVariant.processStateChange, with two CallStateVariant slots;
 * invokeSuspend saves the resumed value, flags label and re-calls processStateChange with two
 * nulls and itself.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SwapContinuation extends ContinuationImpl {
    public CallStateVariant savedState;
    public CallStateVariant otherState;
    public Object result;
    public int label;
    public final CallStateVariant this$0;

    public SwapContinuation(CallStateVariant callStateVariant, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = callStateVariant;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set over the saved step, which stays intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processStateChange(null, null, this);
    }
}
