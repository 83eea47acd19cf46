package app.call;

// Continuation для CallFailureReporter.reportFailure
public final class DecodeContinuation extends Oa.c_2 {
    public final CallFailureReporter owner;
    public Object result;
    /**
     * Holds the failure being reported across the suspension.
     */
    public Throwable error;
    public CallFailureReporter reporter;
    public int label;

    public DecodeContinuation(CallFailureReporter owner, Oa.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null error is ignored on resume; the saved error field is used.
        Object method = owner.reportFailure(null, this);
        if (method == Na.a_2.COROUTINE_SUSPENDED) return method;
        return new Ia.o_2<>(method);
    }
}
