/*
 * Continuation for a suspending EmitDispatcher.emit call. On resumption it records the result,
 * flags the label and re-enters emit with this object. emit's return value, including any
 * suspension marker, is passed back unchanged and without boxing.
 */
package flow;

import app.flow.dispatch.EmitDispatcher;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final EmitDispatcher flow;
    public Object result;

    public EmitContinuation(EmitDispatcher dispatcher, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.flow = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
