/*
 * Holds the state of Producer.produce while it is suspended: the collector, a pending value, the
 * result and the label. On resume, invokeSuspend saves the result, flags the label and re-enters
 * produce with this same frame.
 */
package app.input;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProducerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final Producer producer;
    public FlowCollector collector;
    /**
     * Value carried across the suspension, separate from the collector slot above.
     */
    public Object value;
    public Object result;
    public int label;

    public ProducerContinuation(Producer producer, kotlin.coroutines.Continuation previous) {
        super(previous);
        this.producer = producer;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return producer.produce(null, this);
    }
}
