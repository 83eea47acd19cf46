/*
 * Resume state for EventDao.load, bound to one EventDao, with fields for an EventDao, a
 * CategoriesData, a boolean, the last result and a label.
 */
package network.retry;

import app.analytics.db.EventDao;

import app.categories.CategoriesData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public EventDao L$0;
    public CategoriesData L$1;
    public boolean Z$0;
    public Object result;
    public int label;
    public final EventDao this$0;

    public RetryContinuation(EventDao eventDao, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = eventDao;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Resuming always calls load with false and this continuation.
        return this.this$0.load(false, this);
    }
}
