package cache

/**
 * A cache PostRunnable kind 20 clears on its thread; what it holds is told by no caller.
 */
interface PendingCache {
    fun clear()
}
