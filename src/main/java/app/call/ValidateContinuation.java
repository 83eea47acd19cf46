/*
 * Resume state for AcceptCall.accept, with slots for a SessionData, an AcceptType, an untyped data
 * object and the AcceptCall. invokeSuspend marks label and calls accept with two null arguments
 * and this object.
 */
package app.call;

import app.analytics.call.AcceptType;
import app.call.model.SessionData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для AcceptCall.accept
public final class ValidateContinuation extends ContinuationImpl {
    public final AcceptCall owner;
    public Object result;
    public SessionData session;

    public AcceptType acceptType;
    public Object data;
    public AcceptCall acceptCall;
    public int label;

    public ValidateContinuation(AcceptCall owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.accept(null, null, this);
        // COROUTINE_SUSPENDED goes back unchanged; any other result is passed to ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
