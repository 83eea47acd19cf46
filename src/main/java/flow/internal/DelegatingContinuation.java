/*
 * Wraps a continuation so that resuming it resumes the wrapped one while it reports its own,
 * separately supplied coroutine context.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import app.coroutines2.ArrestedListener;
import kotlin.coroutines.CoroutineContext;

public final class DelegatingContinuation implements Continuation, ArrestedListener {
    public final Continuation delegate;
    public final CoroutineContext context;

    public DelegatingContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        this.delegate = continuation;
        this.context = coroutineContext;
    }

    /**
     * Exposes the delegate as the caller frame only when it implements ArrestedListener; otherwise
     * returns null.
     */
    public final ArrestedListener getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof ArrestedListener) {
            return (ArrestedListener) continuation;
        }
        return null;
    }

    /**
     * Returns the stored context, not the delegate's own.
     */
    public final CoroutineContext getContext() {
        return this.context;
    }

    public final void resumeWith(Object obj) {
        this.delegate.resumeWith(obj);
    }
}
