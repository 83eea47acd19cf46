package app.comments;

import app.chat.messages.FlowCollector;
import app.continuation.ContinuationImpl;
import kotlin.coroutines.Continuation;

/**
 * Suspension frame for collector.emit; it holds the resumed result and the label used to resume.
 */
public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollector collector;

    public EmitContinuation(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as a resumed call, so emit reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
