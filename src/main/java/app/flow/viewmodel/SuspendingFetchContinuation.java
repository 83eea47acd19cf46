/*
 * Continuation through which StateCollector.handleState suspends and resumes. On resumption
 * invokeSuspend stores the delivered value in result, sets the top bit of resultFlags and
 * re-enters handleState with a null first argument and this object.
 */
package app.flow.viewmodel;

import app.banners.BlocksItem;

import app.ui.levels.AnalyticsEvent;

public final class SuspendingFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final StateCollector collector;
    public StateCollector source;
    public BlocksItem request;
    public MainNativeFragment offerService;
    public AnalyticsEvent cursor;
    public Object result;
    public int resultFlags;

    public SuspendingFetchContinuation(StateCollector fetchController, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = fetchController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended state machine.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.collector.handleState(null, this);
    }
}
