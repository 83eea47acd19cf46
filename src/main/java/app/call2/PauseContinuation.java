/*
 * Resumes CallFinished.onStart: the incoming value goes into result, Integer.MIN_VALUE is ORed
 * into label, and onStart runs again with this object.
 */
package app.call2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PauseContinuation extends ContinuationImpl {
    public CallFinished savedState;
    public Object result;
    public int label;
    public final CallFinished this$0;

    public PauseContinuation(CallFinished callState2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = callState2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the saved step stays.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onStart(this);
    }
}
