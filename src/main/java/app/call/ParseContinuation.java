package app.call;

// Continuation для AcceptFromPeerCall.acceptFromPeer
public final class ParseContinuation extends Oa.c_2 {
    public final AcceptFromPeerCall owner;
    public Object result;
    public AcceptFromPeerCall handler;
    public String input;
    public int label;

    public ParseContinuation(AcceptFromPeerCall owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null input is ignored on resume; the saved input field is used.
        Object method = owner.acceptFromPeer(null, this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
