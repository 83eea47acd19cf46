/*
 * Preserves the suspended state of Transformer.collect, including the downstream collector, a
 * second transformer slot and a settings object. Resuming records the result, sets the label's top
 * bit and calls collect again, passing this frame so it continues where it paused.
 */
package app.input;

import kotlinx.coroutines.flow.FlowCollector;

public final class TransformContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Transformer transformer;
    public FlowCollector collector;
    public Transformer transformer2;
    /**
     * Settings value kept across a suspension in collect.
     */
    public Object settings;
    public Object result;
    public int label;

    public TransformContinuation(Transformer transformer, kotlin.coroutines.Continuation previous) {
        super(previous);
        this.transformer = transformer;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return transformer.collect(null, this);
    }
}
