package app.call;

import app.call.model.SessionData;

// Continuation для CallUpdater.updateCall
public final class ResolveContinuation extends Oa.c_2 {
    public final CallUpdater owner;
    public Object result;
    /**
     * savedValue, handler and session preserve updateCall's locals across suspension.
     */
    public Object savedValue;
    public CallUpdater handler;
    public SessionData session;
    public int label;

    public ResolveContinuation(CallUpdater owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The flagged label makes updateCall resume rather than start again.
        Object method = owner.updateCall(null, this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
