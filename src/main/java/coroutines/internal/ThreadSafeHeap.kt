/*
 * Binary min-heap of delayed event-loop tasks kept in a growable array. Each task records its own
 * slot and its owning heap, so it can be removed in place. enqueue appends a task and sifts it up.
 * removeAtImpl moves the last element into the gap and sifts it whichever way restores order. swap
 * keeps each moved task's index equal to its slot, and the size is kept in a volatile field
 * changed through an atomic updater.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE_ARGUMENT", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutines.internal

import kotlinx.coroutines.EventLoopImplBase.DelayedTask as U_2
import kotlinx.coroutines.EventLoopImplBase.DelayedTaskQueue as V_2
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Binary min-heap whose nodes keep track of their own index.
 */
open class ThreadSafeHeap {

    companion object {
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<ThreadSafeHeap> = AtomicIntegerFieldUpdater.newUpdater(
            ThreadSafeHeap::class.java,
            "_size\$volatile"
        )
    }

    // Read and written only through SIZE_UPDATER
    @Volatile
    private var `_size$volatile` = 0

    /**
     * Null until the first enqueue, which allocates 4 slots; slots at or past the size hold null.
     */
    var heap: Array<U_2?>? = null

    /**
     * Remove and return element at index [i] from the heap.
     */
    fun removeAtImpl(i: Int): U_2 {
        val a = heap!!
        // The size drops first, so it now names the last occupied slot.
        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1)
        if (i < SIZE_UPDATER.get(this)) {
            swap(i, SIZE_UPDATER.get(this))
            // Example: removing at i=3 gives parent (3-1)/2=1. If the element moved into slot 3 is
            // smaller than a[1], it goes up; otherwise it sifts down.
            val parent = (i - 1) / 2
            if (i > 0 && a[i]!!.compareTo(a[parent]!!) < 0) {
                swap(i, parent)
                siftUpFrom(parent)
            } else {
                siftDownFrom(i)
            }
        }
        // After the swap the removed task sits at the old last slot; it is detached from the heap,
        // given index -1, and its slot is cleared.
        val result = a[SIZE_UPDATER.get(this)]!!
        result.heap = null
        result.index = -1
        a[SIZE_UPDATER.get(this)] = null
        return result
    }

    fun enqueue(node: U_2) {
        // The cast needs this heap to be a DelayedTaskQueue; otherwise it throws before anything
        // is stored.
        node.heap = this as V_2
        var a = heap
        if (a == null) {
            a = arrayOfNulls<U_2>(4)
            heap = a
        } else if (SIZE_UPDATER.get(this) >= a.size) {
            // A full array doubles in size, for example from 4 slots to 8 and then to 16.
            a = a.copyOf(SIZE_UPDATER.get(this) * 2)
            heap = a
        }
        val index = SIZE_UPDATER.get(this)
        SIZE_UPDATER.set(this, index + 1)
        a[index] = node
        node.index = index
        siftUpFrom(index)
    }

    fun siftUpFrom(i: Int) {
        var j = i
        while (j > 0) {
            val a = heap!!
            val parent = (j - 1) / 2
            // Stops on ties, so equal elements are never swapped upward.
            if (a[parent]!!.compareTo(a[j]!!) <= 0) return
            swap(j, parent)
            j = parent
        }
    }

    private fun siftDownFrom(i: Int) {
        var j = i
        while (true) {
            var child = 2 * j + 1
            if (child >= SIZE_UPDATER.get(this)) break
            val a = heap!!
            // Picks the smaller child; the right child is picked only when it is strictly smaller.
            if (child + 1 < SIZE_UPDATER.get(this) && a[child + 1]!!.compareTo(a[child]!!) < 0) child++
            if (a[j]!!.compareTo(a[child]!!) <= 0) break
            swap(j, child)
            j = child
        }
    }

    fun swap(i: Int, j: Int) {
        val a = heap!!
        val nodeJ = a[j]!!
        val nodeI = a[i]!!
        a[i] = nodeJ
        a[j] = nodeI
        // Both indexes are updated together, so removeAtImpl can trust a task's index as its
        // position.
        nodeJ.index = i
        nodeI.index = j
    }
}
