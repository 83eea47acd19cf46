/*
 * Provides a shared continuation with the empty coroutine context that ignores every resume
 * result.
 */
package flow.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation {
    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    public final CoroutineContext getContext() {
        return EMPTY_CONTEXT;
    }

    /**
     * Results are discarded, so a failure passed here is neither rethrown nor reported.
     */
    public final void resumeWith(Object obj) {
    }
}
