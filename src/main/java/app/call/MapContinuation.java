package app.call;

import app.call.model.RegistrationData;

// Continuation для OutgoingCallStarter.startCall
public final class MapContinuation extends Oa.c_2 {
    public final OutgoingCallStarter owner;
    public Object result;
    public RegistrationData registration;
    public OutgoingCallStarter starter;
    public int label;

    public MapContinuation(OutgoingCallStarter owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both null arguments are ignored on resume; the saved registration is used.
        Object startCall = owner.startCall(null, null, this);
        if (startCall == Na.a_2.COROUTINE_SUSPENDED) return startCall;
        return new Ia.o_2<>(startCall);
    }
}
