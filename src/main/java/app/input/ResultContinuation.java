package app.input;

/**
 * Continuation for FlowErrors.catchErrors; it holds the call's saved state so the call can resume
 * after a suspension.
 */
public final class ResultContinuation extends Oa.c_2 {

    public Object result;
    public int label;
    public Throwable exception;

    public ResultContinuation(Ma.a_2 previous) {
        super(previous);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Setting the sign bit marks a resumed call so the callee reuses this frame instead of
        // allocating a new one.
        this.label |= 0x80000000;
        return FlowErrors.catchErrors(null, null, null, this);
    }
}
