/*
 * Contract for acquiring with a coroutine continuation and releasing with an arbitrary value.
 */
package app.semaphore;

import kotlin.coroutines.Continuation;

public interface CallbackHolder {
    Object tryAcquire(Continuation continuation);

    void release(Object obj);
}
