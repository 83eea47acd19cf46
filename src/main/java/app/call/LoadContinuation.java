package app.call;

import app.call.model.SessionData;

// Continuation для ReconnectHandler.reconnect
public final class LoadContinuation extends Oa.c_2 {
    public final ReconnectHandler owner;
    public Object result;
    public SessionData session;
    public ReconnectHandler handler;
    public int state;
    public int label;

    public LoadContinuation(ReconnectHandler owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume so reconnect restores session and handler instead of
        // restarting.
        this.label |= Integer.MIN_VALUE;
        Object method = owner.reconnect(this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        // A completed value is wrapped in Ia.o_2 as a result, while the suspension marker passes
        // through unwrapped.
        return new Ia.o_2<>(method);
    }
}
