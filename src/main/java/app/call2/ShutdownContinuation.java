/*
 * Resumes SdpState.onStart by storing the incoming value, flagging label and re-calling onStart
 * with itself; savedState is an SdpState slot.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShutdownContinuation extends ContinuationImpl {
    public SdpState savedState;
    public Object result;
    public int label;
    public final SdpState this$0;

    public ShutdownContinuation(SdpState sdpState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sdpState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // There is no boxing; the return value goes back as is.
        return this.this$0.onStart(this);
    }
}
