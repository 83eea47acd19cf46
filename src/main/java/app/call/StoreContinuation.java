package app.call;

import app.chat.model2.DeepLink2;

// Continuation для OutgoingCallUseCase.startOutgoingCall
public final class StoreContinuation extends Oa.c_2 {
    public final OutgoingCallUseCase owner;
    public Object result;
    public DeepLink2 deepLink;
    public OutgoingCallUseCase useCase;
    public int label;

    public StoreContinuation(OutgoingCallUseCase owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The result, including the suspension marker, goes back without being wrapped in a
        // result.
        Object outgoingCall = owner.startOutgoingCall(null, null, this);
        return outgoingCall;
    }
}
