/*
 * Cancellation callback for a semaphore waiter: when invoked it resets the semaphore's field
 * behind SemaphoreImpl.UPDATER to null and then calls release(null) on that same semaphore.
 */
package app.semaphore;

import app.functions2.TriFunction;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class CancelHandler implements TriFunction {
    public final SemaphoreImpl semaphore;
    public final SemaphoreCont waiter;

    public CancelHandler(SemaphoreImpl semaphoreImpl, SemaphoreCont semaphoreCont) {
        this.semaphore = semaphoreImpl;
        this.waiter = semaphoreCont;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments are cast to cause, resumed value and context in that order; a wrong type
        // throws ClassCastException before any state changes.
        Throwable th = (Throwable) obj;
        Unit unit = (Unit) obj2;
        CoroutineContext coroutineContext = (CoroutineContext) obj3;
        SemaphoreImpl.UPDATER.set(this.semaphore, null);
        this.semaphore.release((Object) null);
        return Unit.INSTANCE;
    }
}
