/*
 * Continuation for FinishState.onStart; invokeSuspend saves the value it resumes with, sets
 * label's top bit and re-enters onStart with only itself.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public FinishState savedState;
    public Object result;
    public int label;
    public final FinishState this$0;

    public ResumeContinuation(FinishState finishState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = finishState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The returned value is passed back unchanged.
        return this.this$0.onStart(this);
    }
}
