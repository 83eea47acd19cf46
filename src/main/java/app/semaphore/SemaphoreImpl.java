package app.semaphore;

import kotlinx.coroutines.sync.MutexImpl;

/**
 * The lock the package's waiters serve (SemaphoreCont, CancelHandler): kotlinx's MutexImpl, which they
 * release with a null owner. SemaphoreFactory builds it unlocked.
 */
public class SemaphoreImpl extends MutexImpl {
    public SemaphoreImpl(boolean locked) {
        super(locked);
    }

    /** Unlocks on behalf of owner (null when the lock was taken without one), waking the next waiter. */
    public final void release(Object owner) {
        unlock(owner);
    }
}
