/*
 * Holds the resumption state of a ConversationRoute.emit call, re-entering emit with itself as
 * continuation when resumed.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import collectors.ConversationRoute;

public final class EmitSuspendContinuation extends ContinuationImpl {
    public final ConversationRoute collector;
    public Object result;
    public int label;

    public EmitSuspendContinuation(ConversationRoute conversationRoute, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = conversationRoute;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, leaving the label's lower bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, (kotlin.coroutines.Continuation) this);
    }
}
