/*
 * Doubly linked list node whose links are changed only through atomic field updaters, so threads
 * can unlink nodes without locks. Subclasses decide through isRemoved when a node counts as
 * removed. remove then joins the nearest live neighbours: it rewrites the right neighbour's prev
 * link with compare-and-set and the left neighbour's next link with an atomic set. The next getter
 * turns the CLOSED marker into null, and remove leaves any node whose next reads as null in place
 * as the tail.
 */
package coroutines.internal

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeListNode(prev: LockFreeListNode?) {
    companion object {
        private val CLOSED = Any()
        /**
         * The updaters find the backing fields by their JVM names, so renaming either field makes
         * updater creation fail when the class initialises.
         */
        val NEXT_UPDATER: AtomicReferenceFieldUpdater<LockFreeListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java,
                Any::class.java,
                "_next\$volatile"
            )
        val PREV_UPDATER: AtomicReferenceFieldUpdater<LockFreeListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeListNode::class.java,
                Any::class.java,
                "_prev\$volatile"
            )
    }

    // Both links are read and written only through the updaters above
    @Volatile
    private var `_prev$volatile`: Any? = prev

    @Volatile
    private var `_next$volatile`: Any? = null

    val next: LockFreeListNode?
        get() {
            val next: Any? = NEXT_UPDATER.get(this)
            if (next === CLOSED) {
                return null
            }
            return next as LockFreeListNode?
        }

    abstract val isRemoved: Boolean

    /**
     * Once cleared, a prev link stays null, because remove only writes a neighbour into a prev
     * that is still non-null.
     */
    fun clearPrev() {
        PREV_UPDATER.set(this, null)
    }

    /**
     * Unlinks this node by connecting its nearest live neighbours with each other.
     */
    fun remove() {
        // The tail (next null or CLOSED) is never unlinked, so the list always keeps its last
        // node.
        if (next == null) {
            return
        }
        outer@ while (true) {
            // Walks left past removed nodes; prev ends as null when the chain runs out or reaches
            // a cleared link.
            var prev: LockFreeListNode? = PREV_UPDATER.get(this) as LockFreeListNode?
            while (prev != null && prev.isRemoved) {
                prev = PREV_UPDATER.get(prev) as LockFreeListNode?
            }
            // Skip removed nodes to the right, stopping at the last node
            var next: LockFreeListNode = this.next!!
            while (next.isRemoved) {
                // A null next.next means next is the tail, which is kept even when it is removed.
                val nnext: LockFreeListNode = next.next ?: break
                next = nnext
            }
            while (true) {
                val oldPrev: Any? = PREV_UPDATER.get(next)
                // A cleared prev link stays cleared
                val newPrev: LockFreeListNode? = if (oldPrev as LockFreeListNode? == null) null else prev
                // Only this inner step is retried when another thread changed next's prev link
                // between the read and the compare-and-set.
                if (!PREV_UPDATER.compareAndSet(next, oldPrev, newPrev)) {
                    continue
                }
                if (prev != null) {
                    // A plain atomic set, not compare-and-set; the neighbour check below catches a
                    // left neighbour that was removed meanwhile.
                    NEXT_UPDATER.set(prev, next)
                }
                // A neighbour got removed meanwhile, so start over
                if ((next.isRemoved && next.next != null) || (prev != null && prev.isRemoved)) {
                    continue@outer
                }
                return
            }
        }
    }
}
