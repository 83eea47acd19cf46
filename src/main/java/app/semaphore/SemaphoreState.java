/*
 * Semaphore implementation that forwards both ints unchanged to SemaphoreAndMutexImpl.
 */
package app.semaphore;

import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class SemaphoreState extends SemaphoreAndMutexImpl implements Semaphore {
    public SemaphoreState(int i, int i2) {
        super(i, i2);
    }
}
