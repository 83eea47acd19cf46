/*
 * Suspended state for the static FlowErrors.catchErrors. It keeps the result, the label and a
 * captured Throwable, and calls catchErrors again with itself when resumed.
 */
package app.input;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    /**
     * Error held while catchErrors is suspended.
     */
    public Throwable exception;

    public ResultContinuation(kotlin.coroutines.Continuation previous) {
        super(previous);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return FlowErrors.catchErrors(null, null, null, this);
    }
}
