package app.call;

import app.analytics.call.AcceptType;
import app.call.model.SessionData;

// Continuation для AcceptCall.accept
public final class ValidateContinuation extends Oa.c_2 {
    public final AcceptCall owner;
    public Object result;
    public SessionData session;

    /**
     * The fields keep accept's locals alive between suspension points.
     */
    public AcceptType acceptType;
    public Object data;
    public AcceptCall acceptCall;
    public int label;

    public ValidateContinuation(AcceptCall owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both null arguments are ignored on resume; the saved session and acceptType are used.
        Object method = owner.accept(null, null, this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
