package app.semaphore;

import app.coroutines2.Continuation;

/**
 * Pairs an acquire attempt given a continuation with a matching release.
 */
public interface CallbackHolder {
    Object tryAcquire(Continuation continuation);

    void release(Object obj);
}
