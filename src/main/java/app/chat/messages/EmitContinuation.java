package app.chat.messages;

import continuations.ContinuationBase;
import coroutines.CoroutineCallback;

/**
 * Holds resumption state for MessagesCollector.emit across a suspension.
 */
public final class EmitContinuation extends ContinuationBase {
    public final MessagesCollector collector;
    public int labelState;
    public Object result;

    public EmitContinuation(MessagesCollector collector, CoroutineCallback completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this continuation as being resumed
        this.labelState |= Integer.MIN_VALUE;
        // Re-enters emit with a null value and this continuation, which carries the saved label
        // and result.
        return collector.emit(null, this);
    }
}
