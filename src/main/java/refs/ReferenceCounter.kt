package refs

/**
 * A reference count as PostRunnable kind 15 drops it: one less per run, [releaser] released when
 * the count reaches exactly zero.
 */
class ReferenceCounter(
    @JvmField
    var refCount: Int,
    @JvmField
    val releaser: Releaser
) {
    fun interface Releaser {
        fun release()
    }
}
