package futures

/**
 * A subscription PostRunnable kind 28 disposes once, passing null (no cause).
 */
interface Subscription {
    fun dispose(cause: Any?)
}
