/*
 * Carries the suspended state of EmitDispatcher.emit across suspension points. On resume,
 * invokeSuspend stores the result, flags the label and re-enters emit with this frame, so emit
 * continues from its saved state.
 */
package app.input;

import app.flow.dispatch.EmitDispatcher;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final EmitDispatcher emitter;
    /**
     * Second dispatcher slot, kept alive while emit is suspended.
     */
    public EmitDispatcher emitter2;
    public Object result;
    public int label;

    public EmitContinuation(EmitDispatcher emitter, kotlin.coroutines.Continuation previous) {
        super(previous);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return emitter.emit(null, this);
    }
}
