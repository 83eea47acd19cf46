package app.callbacks5

/**
 * Compose's snapshot apply-observer handle that R8 merged into MultiCallback (taking the observer
 * out of the registry's list), split out as it stood there: no file calls it, so it stays listed.
 */
class SnapshotObserverHandle(
    val target: Any?,
    val kind: Int
) {

    /**
     * Built from a bare function, the callback gets kind 0.
     */
    constructor(function: Function2<*, *, *>) : this(function, 0)

    fun unregister() {
        val observer = target as Function2<*, *, *>
        // The observer list is replaced with a new list without this observer, under the registry
        // lock.
        synchronized(SnapshotRegistry.lock) {
            SnapshotRegistry.applyObservers = (SnapshotRegistry.applyObservers as Iterable<Any?>) - observer
        }
    }
}
