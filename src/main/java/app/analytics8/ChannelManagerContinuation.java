/*
 * Continuation for a suspended EventLogger.flush call, holding only the resume value and the label
 * that tracks which step of flush comes next.
 */
package app.analytics8;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelManagerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EventLogger this$0;

    public ChannelManagerContinuation(EventLogger eventLogger, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = eventLogger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters flush on the captured EventLogger, with this object first and both other
        // arguments null.
        return this.this$0.flush(this, null, null);
    }
}
