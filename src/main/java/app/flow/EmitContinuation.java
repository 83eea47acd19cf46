/*
 * Continuation for a suspended EmitDispatcher.emit call: it keeps the resumed result and the
 * label, and on resume calls emit again with a null value and itself, so emit can continue from
 * its saved label.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import app.flow.dispatch.EmitDispatcher;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public final EmitDispatcher collector;

    public EmitContinuation(EmitDispatcher collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the resume flag before re-entering emit
        this.label |= 0x80000000;
        return collector.emit(null, this);
    }
}
