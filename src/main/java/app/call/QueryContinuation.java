package app.call;

import app.call.model.RegistrationData;

// Continuation для CallOrchestrator.startCall
public final class QueryContinuation extends Oa.c_2 {
    public final CallOrchestrator owner;
    public Object result;
    public RegistrationData registration;
    public Object savedState;
    /**
     * delayMs, query and savedState keep startCall's locals across suspension.
     */
    public long delayMs;
    public String query;
    public CallOrchestrator orchestrator;
    public int label;

    public QueryContinuation(CallOrchestrator owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Same sign-bit resume flag as the other continuations.
        label = (label | Integer.MIN_VALUE);
        Object method = owner.startCall(null, this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
