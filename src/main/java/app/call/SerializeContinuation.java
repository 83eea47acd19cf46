package app.call;

import java.io.Serializable;

// Continuation для DeclineCallHandler.decline
public final class SerializeContinuation extends Oa.c_2 {
    public final DeclineCallHandler owner;
    public Object result;
    public int label;

    public SerializeContinuation(DeclineCallHandler owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Serializable decline = owner.decline(null, this);
        // The suspension marker is returned as is, and anything else is wrapped as a result.
        if (decline == Na.a_2.COROUTINE_SUSPENDED) return decline;
        return new Ia.o_2<>(decline);
    }
}
