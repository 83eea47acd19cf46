/*
 * Resume state for CallOrchestrator.startCall, with slots for registration data, a saved state
 * object, a delay in milliseconds, a query string and the orchestrator. invokeSuspend flags label
 * and re-enters startCall with a null argument and this object.
 */
package app.call;

import app.call.model.RegistrationData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.ResultBoxing;

// Continuation для CallOrchestrator.startCall
public final class QueryContinuation extends ContinuationImpl {
    public final CallOrchestrator owner;
    public Object result;
    public RegistrationData registration;
    public Object savedState;
    public long delayMs;
    public String query;
    public CallOrchestrator orchestrator;
    public int label;

    public QueryContinuation(CallOrchestrator owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = (label | Integer.MIN_VALUE);
        Object method = owner.startCall(null, this);
        // Suspension returns unboxed; a finished value goes through ResultBoxing.box.
        if (method == CoroutineSingletons.COROUTINE_SUSPENDED) return method;
        return ResultBoxing.box(method);
    }
}
