/*
 * Resumes MessagesCollector.emit after a suspension. invokeSuspend keeps the resumed value in
 * result, flags labelState, then calls emit again with a null value and itself, so emit continues
 * from its saved label.
 */
package app.chat.messages;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public final MessagesCollector collector;
    public int labelState;
    public Object result;

    public EmitContinuation(MessagesCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks this continuation as being resumed
        this.labelState |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
