package ui.input

import records.ParcelableRecordList
import kotlin.math.max

/**
 * The span lookup that R8 merged into TypStatusBinding (RecyclerView's StaggeredGridLayoutManager
 * LazySpanLookup: positions to spans in first, full-span records in second, kind 15), split out as
 * it stood there. No project file builds TypStatusBinding with kind 15 or calls these members, so
 * it stays listed.
 */
class SpanLookup(val kind: Int, var first: Any?, var second: Any?) {

    // -1 marks an empty lookup slot. A null lookup is left null.
    fun reset() {
        (first as IntArray?)?.fill(-1)
        second = null
    }

    // Grows the lookup so index is valid. Example: a null lookup with index 3 gets size 11,
    // because the minimum is 10 + 1. A size-11 lookup with index 30 doubles to 22, then 44.
    fun ensureCapacity(index: Int) {
        val current = first as IntArray?
        if (current == null) {
            first = IntArray(max(index, 10) + 1).apply {
                fill(-1)
            }
        } else if (index >= current.size) {
            var length = current.size
            while (length <= index) length *= 2
            val grown = IntArray(length)
            System.arraycopy(current, 0, grown, 0, current.size)
            first = grown
            // Copied entries keep their values; only the new tail is reset to -1.
            grown.fill(-1, current.size, grown.size)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onItemsInserted(positionStart: Int, itemCount: Int) {
        val lookup = first as IntArray? ?: return
        if (positionStart < lookup.size) {
            val end = positionStart + itemCount
            ensureCapacity(end)
            val resized = first as IntArray
            System.arraycopy(resized, positionStart, resized, end, resized.size - positionStart - itemCount)
            (first as IntArray).fill(-1, positionStart, end)

            val list = second as ArrayList<ParcelableRecordList>? ?: return
            // Records at or after positionStart move up by itemCount; earlier ones keep their
            // position.
            var i = list.size - 1
            while (i >= 0) {
                val items = second as ArrayList<ParcelableRecordList>
                val item = items[i]
                if (item.position >= positionStart) item.position = item.position + itemCount
                --i
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onItemsRemoved(positionStart: Int, itemCount: Int) {
        val lookup = first as IntArray? ?: return
        if (positionStart < lookup.size) {
            val end = positionStart + itemCount
            ensureCapacity(end)
            val resized = first as IntArray
            System.arraycopy(resized, end, resized, positionStart, resized.size - positionStart - itemCount)
            val cleared = first as IntArray
            cleared.fill(-1, cleared.size - itemCount, cleared.size)
            val list = second as ArrayList<ParcelableRecordList>? ?: return
            // Walks from the end so removeAt does not skip the next record. Records inside the
            // removed range are dropped, and later ones move down by itemCount.
            var i = list.size - 1
            while (i >= 0) {
                val items = second as ArrayList<ParcelableRecordList>
                val item = items[i]
                val position = item.position
                if (position >= positionStart) {
                    if (position < end) {
                        items.removeAt(i)
                    } else {
                        item.position = position - itemCount
                    }
                }
                --i
            }
        }
    }
}
