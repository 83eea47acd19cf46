/*
 * Holds the suspended state of a prolongSession call on MiscUtils so that call can resume: on
 * resumption it records the result and re-enters prolongSession with itself.
 */
package app.async2;

import app.log3.MiscUtils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final MiscUtils owner;

    public RetryContinuation(MiscUtils asyncUtilsKt, ContinuationImpl continuation) {
        super(continuation);
        this.owner = asyncUtilsKt;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit keeps the lower bits of state, which hold the earlier state
        // value.
        this.state |= Integer.MIN_VALUE;
        return this.owner.prolongSession(0L, this);
    }
}
