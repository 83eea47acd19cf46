/*
 * Resume state for reportFailure, with room for an error and a reporter. invokeSuspend records the
 * result, marks label and calls owner.reportFailure again with a null error and this object as
 * continuation.
 */
package app.call;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для CallFailureReporter.reportFailure
public final class DecodeContinuation extends ContinuationImpl {
    public final CallFailureReporter owner;
    public Object result;
    public Throwable error;
    public CallFailureReporter reporter;
    public int label;

    public DecodeContinuation(CallFailureReporter owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.reportFailure(null, this);
        // Suspension passes through as is; any other return value is handed to ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
