/*
 * Holds Transformer.collect's state while it is suspended: the collector, a second transformer
 * slot, the result and the label. invokeSuspend saves the resumed result, flags the label and
 * re-enters collect with this frame.
 */
package app.input;

import kotlinx.coroutines.flow.FlowCollector;

public final class ZipContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Transformer transformer;
    public FlowCollector collector;
    /**
     * Extra transformer reference kept alive across suspension.
     */
    public Transformer transformer2;
    public Object result;
    public int label;

    public ZipContinuation(Transformer transformer, kotlin.coroutines.Continuation previous) {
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
