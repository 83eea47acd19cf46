package screen

/**
 * A batch queue as PostRunnable kind 21 flushes it: under [lock], the whole [pending] batch goes to
 * [dispatch] and is then cleared. Where a batch goes is told by no caller.
 */
abstract class PendingQueue {
    @JvmField
    val lock: Any = Any()

    @JvmField
    val pending: MutableList<Any?> = ArrayList()

    abstract fun dispatch(batch: List<Any?>)
}
