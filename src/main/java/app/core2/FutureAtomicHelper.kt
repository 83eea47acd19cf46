/*
 * Declares the compare-and-set operations an AbstractResolvableFuture needs on its listeners,
 * value and waiters, plus writes of a waiter's next link and thread. The suppressions let it name
 * the future's Listener and Waiter types, which are not visible from here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.core2

import androidx.concurrent.futures.AbstractResolvableFuture

/**
 * Atomic compare-and-set operations on a future's listeners, value and waiters (split from the merged
 * app.core2.ViewFinder).
 */
abstract class FutureAtomicHelper {
    abstract fun compareAndSetListeners(future: AbstractResolvableFuture<*>, expect: AbstractResolvableFuture.Listener, update: AbstractResolvableFuture.Listener): Boolean

    /**
     * Unlike the listener and waiter swaps, this one takes nullable arguments, so expect and
     * update may be null.
     */
    abstract fun compareAndSetValue(future: AbstractResolvableFuture<*>, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: AbstractResolvableFuture<*>, expect: AbstractResolvableFuture.Waiter, update: AbstractResolvableFuture.Waiter): Boolean

    abstract fun putNext(waiter: AbstractResolvableFuture.Waiter, next: AbstractResolvableFuture.Waiter)

    abstract fun putThread(waiter: AbstractResolvableFuture.Waiter, thread: Thread)

}
