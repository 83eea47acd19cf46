/*
 * Continuation for FlowEventCollector.handleState. Each resumption stores the value in result,
 * sets the sign bit of resultFlags and calls handleState again with null and this continuation.
 */
package app.flow.viewmodel;

import app.event2.ResultState;

public final class SuspendingLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final FlowEventCollector source;
    public FlowEventCollector loader;
    public ResultState item;
    public Object result;
    public int resultFlags;

    public SuspendingLoadContinuation(FlowEventCollector imageController, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        // The collector given here is the one re-entered on every resumption.
        this.source = imageController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended state machine.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.source.handleState(null, this);
    }
}
