/*
 * Resumes CallState.muteCall: invokeSuspend stores the value, sets label's top bit and calls
 * muteCall with just itself; savedState and otherState are CallState slots.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CommitContinuation extends ContinuationImpl {
    public CallState savedState;
    public CallState otherState;
    public Object result;
    public int label;
    public final CallState this$0;

    public CommitContinuation(CallState callState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = callState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The result of muteCall goes back unchanged.
        return this.this$0.muteCall(this);
    }
}
