/*
 * Holds the suspension state for a call into FlowCollector.emit: the collector, the last resume
 * result and a label.
 */
package app.pending;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowCollector collector;
    public Object position;
    public int label;

    public EmitContinuation(FlowCollector flowCollector, Continuation completion) {
        super(completion);
        this.collector = flowCollector;
    }

    @Override // app.coroutines2.Continuation
    public final Object invokeSuspend(Object obj) {
        // Resuming stores the result, sets the sign bit of label and re-enters emit with null and
        // this continuation.
        this.position = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
