/*
 * Holds the NO_OWNER marker symbol and builds new SemaphoreImpl instances, each constructed with
 * false.
 */
package app.semaphore;

import kotlinx.coroutines.internal.Symbol;

public abstract class SemaphoreFactory {
    public static final Symbol NO_OWNER = new Symbol("NO_OWNER");

    public static SemaphoreImpl newSemaphore() {
        return new SemaphoreImpl(false);
    }
}
