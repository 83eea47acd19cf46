/*
 * Keeps the suspended state of CollectorWrapper.collect. The dispatcher slot, result and label
 * persist between resumptions. Each resume records the incoming result, flags the label and calls
 * collect again with this frame.
 */
package app.input;

import app.flow.dispatch.EmitDispatcher;
import flow.CollectorWrapper;

public final class MergeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final CollectorWrapper merger;
    /**
     * Dispatcher held across a suspension inside collect.
     */
    public EmitDispatcher emitter;
    public Object result;
    public int label;

    public MergeContinuation(CollectorWrapper merger, kotlin.coroutines.Continuation previous) {
        super(previous);
        this.merger = merger;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return merger.collect(null, this);
    }
}
