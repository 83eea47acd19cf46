/*
 * Resume state for updateCall, with slots for a saved value, the handler and a SessionData.
 * invokeSuspend records the result, flags label and re-enters owner.updateCall with a null
 * argument and this object.
 */
package app.call;

import app.call.model.SessionData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для CallUpdater.updateCall
public final class ResolveContinuation extends ContinuationImpl {
    public final CallUpdater owner;
    public Object result;
    public Object savedValue;
    public CallUpdater handler;
    public SessionData session;
    public int label;

    public ResolveContinuation(CallUpdater owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.updateCall(null, this);
        // Suspension passes through; any other result, including null, is handed to
        // ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
