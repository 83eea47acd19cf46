/*
 * Suspended state for ListCallbacks.loadItems. Besides the result and label, it keeps a name, a
 * click handler and an error logger so loadItems can use them after resuming. The parent frame
 * passed in must itself be a ContinuationImpl, not just any Continuation.
 */
package app.navigation3;

import app.callback.ErrorLogger;
import app.feature.support.ListCallbacks;
import app.handlers.ClickHandler;
import kz.garroro.core_domain.models.async.AsyncException;

public final class AsyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ListCallbacks callbacks;
    public Object result;
    public int label;
    /**
     * These three fields carry values through a suspension point inside loadItems.
     */
    public String name;
    public ClickHandler handler;
    public ErrorLogger logger;

    public AsyncContinuation(ListCallbacks callbacks, kotlin.coroutines.jvm.internal.ContinuationImpl previous) {
        super(previous);
        this.callbacks = callbacks;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return this.callbacks.loadItems(null, null, null, null, null, this);
    }
}
