package app.call;

// Continuation для HangupHandler.handleHangup
public final class FetchContinuation extends Oa.c_2 {
    public final HangupHandler owner;
    public Object result;
    public HangupHandler hangupHandler;
    public int label;

    public FetchContinuation(HangupHandler owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The flagged label makes handleHangup resume from its saved state.
        Object method = owner.handleHangup(this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
