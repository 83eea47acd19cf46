package app.core2

/**
 * Atomic compare-and-set operations on a future's listeners, value and waiters (split from the merged
 * app.core2.ViewFinder).
 */
abstract class FutureAtomicHelper {
    abstract fun compareAndSetListeners(future: P1.g_2<*>, expect: P1.c_2, update: P1.c_2): Boolean

    abstract fun compareAndSetValue(future: P1.g_2<*>, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: P1.g_2<*>, expect: P1.f_2, update: P1.f_2): Boolean

    abstract fun putNext(waiter: P1.f_2, next: P1.f_2)

    abstract fun putThread(waiter: P1.f_2, thread: Thread)

}
