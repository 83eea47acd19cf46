package app.call;

// Continuation для PeerHangupHandler.handlePeerHangup
public final class ConvertContinuation extends Oa.c_2 {
    public final PeerHangupHandler owner;
    public Object result;
    /**
     * The hangup code and message are kept for the resumed call; code may be null.
     */
    public Integer code;
    public String message;
    public PeerHangupHandler handler;
    public int label;

    public ConvertContinuation(PeerHangupHandler owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object method = owner.handlePeerHangup(null, null, this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
