package helpers

/**
 * The atomic helper that R8 merged into AppHelpers (the compare-and-set members of the futures
 * library's AbstractFuture: waiter thread/next, waiters, listeners, value), split out as it stood
 * there (the same role as the listed app.core2.FutureAtomicHelper). No project file extends it.
 */
abstract class FutureAtomicHelper {

    abstract fun onSwap(p0: a5.g_2?, p1: a5.g_2?)

    abstract fun onFailure(p0: a5.g_2?, p1: Thread?)

    abstract fun areContentsEqual(p0: a5.h?, p1: a5.c_2?, p2: a5.c_2?): Boolean

    abstract fun areItemsSame(p0: a5.h?, p1: Any?, p2: Any?): Boolean

    abstract fun shouldReplace(p0: a5.h?, p1: a5.g_2?, p2: a5.g_2?): Boolean
}
