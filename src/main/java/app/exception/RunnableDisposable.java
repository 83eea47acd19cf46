/*
 * Cancels a scheduled RunnableTask by calling removeCallbacks with it on the dispatcher's handler.
 * The dispatcher and task are fixed at construction, so dispose always targets that one pair.
 */
package app.exception;

import kz.garroro.mobile.core.async.model.Disposable;
import app.concurrency.RunnableTask;

public final class RunnableDisposable implements Disposable {

    public final CoroutineDispatcher view;
    public final RunnableTask runnable;

    public RunnableDisposable(CoroutineDispatcher handlerDispatcher, RunnableTask runnableTask) {
        this.view = handlerDispatcher;
        this.runnable = runnableTask;
    }

    @Override
    public final void dispose() {
        this.view.handler.removeCallbacks(this.runnable);
    }
}
