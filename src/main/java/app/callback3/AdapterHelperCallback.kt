package app.callback3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.AdapterUpdate
import recycler.BlockViewHolderBase
import recycler.RecyclerLayoutParams
import recycler.ViewCache
import java.util.Collections

/**
 * RecyclerView's adapter helper callback that R8 merged into AppComponent (the holders and cached views marked
 * changed or moved when the adapter's updates are applied, the holder found for a position), split out as it
 * stood there. No file calls it; RecyclerView keeps its own.
 */
class AdapterHelperCallback(@JvmField val c: Int, @JvmField var d: Any?) {

    fun markItemsChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        // The end is exclusive. Example: start 3 with count 2 touches positions 3 and 4 only.
        val positionEnd = itemCount + positionStart
        for (i in 0 until childCount) {
            val view: View = recyclerView.v.unfilteredChildAt(i)
            val holder: BlockViewHolderBase? = RecyclerView.Q(view)
            if (holder != null && !holder.shouldIgnore()) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    // A null payload sets flag 1024. Once that flag is set, later payloads for the
                    // holder are not collected.
                    if (payload == null) {
                        holder.addFlags(1024)
                    } else if ((holder.flags and 1024) == 0) {
                        // The list is created lazily, and the unmodifiable view wraps that same
                        // list, so later additions show through it.
                        if (holder.payloads == null) {
                            val list = ArrayList<Any?>()
                            holder.payloads = list
                            holder.unmodifiablePayloads = Collections.unmodifiableList(list)
                        }
                        holder.payloads.add(payload)
                    }
                    (view.layoutParams as RecyclerLayoutParams).insetsDirty = true
                }
            }
        }
        val cache: ViewCache = recyclerView.e
        val cached = cache.cachedViews as ArrayList<*>
        // Walks from the end, so recycling entry i cannot shift entries not yet visited.
        for (i in cached.size - 1 downTo 0) {
            val holder = cached[i] as BlockViewHolderBase?
            if (holder != null) {
                val position = holder.position
                if (position >= positionStart && position < positionEnd) {
                    holder.addFlags(2)
                    cache.recycleCachedViewAt(i)
                }
            }
        }
        recyclerView.i1 = true
    }

    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        for (i in 0 until childCount) {
            val holder: BlockViewHolderBase? = RecyclerView.Q(recyclerView.v.unfilteredChildAt(i))
            // Holders at or after the insertion point move by itemCount. Example: inserting 2 at 5
            // turns holder 5 into 7 and leaves holder 4 alone.
            if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
                if (RecyclerView.y1) {
                    holder.toString()
                }
                holder.offsetPosition(itemCount, false)
                recyclerView.e1.structureChanged = true
            }
        }
        val cached = recyclerView.e.cachedViews as ArrayList<*>
        val size = cached.size
        for (i in 0 until size) {
            val holder = cached[i] as BlockViewHolderBase?
            if (holder != null && holder.position >= positionStart) {
                if (RecyclerView.y1) {
                    holder.toString()
                }
                holder.offsetPosition(itemCount, false)
            }
        }
        recyclerView.requestLayout()
        recyclerView.h1 = true
    }

    fun offsetPositionsForMove(from: Int, to: Int) {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        var cacheOffset = -1
        val start: Int
        val end: Int
        val inBetweenOffset: Int
        // Moving forward shifts the items in between down by one, and moving backward shifts them
        // up by one. Example: moving 2 to 5 sets holder 2 to 5 and holders 3..5 to 2..4.
        if (from < to) {
            start = from
            end = to
            inBetweenOffset = -1
        } else {
            end = from
            start = to
            inBetweenOffset = 1
        }
        for (i in 0 until childCount) {
            val holder: BlockViewHolderBase? = RecyclerView.Q(recyclerView.v.unfilteredChildAt(i))
            if (holder != null) {
                val position = holder.position
                // Both ends of the range are inclusive.
                if (position >= start && position <= end) {
                    if (RecyclerView.y1) {
                        holder.toString()
                    }
                    if (holder.position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(inBetweenOffset, false)
                    }
                    recyclerView.e1.structureChanged = true
                }
            }
        }
        val cache: ViewCache = recyclerView.e
        val cacheStart: Int
        val cacheEnd: Int
        // When from < to, cacheOffset keeps its initial value of -1.
        if (from < to) {
            cacheStart = from
            cacheEnd = to
        } else {
            cacheEnd = from
            cacheStart = to
            cacheOffset = 1
        }
        val cached = cache.cachedViews as ArrayList<*>
        val size = cached.size
        for (i in 0 until size) {
            val holder = cached[i] as BlockViewHolderBase?
            if (holder != null) {
                val position = holder.position
                if (position >= cacheStart && position <= cacheEnd) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false)
                    } else {
                        holder.offsetPosition(cacheOffset, false)
                    }
                    if (RecyclerView.y1) {
                        holder.toString()
                    }
                }
            }
        }
        recyclerView.requestLayout()
        recyclerView.h1 = true
    }

    fun dispatchUpdate(op: AdapterUpdate) {
        val command = op.command
        val recyclerView = d as RecyclerView
        when (command) {
            // For command 8, the itemCount field is passed as the second argument of onItemsMoved.
            // Any other command value is ignored.
            1 -> recyclerView.Q.onItemsAdded(recyclerView, op.positionStart, op.itemCount)
            2 -> recyclerView.Q.onItemsRemoved(op.positionStart, op.itemCount)
            4 -> recyclerView.Q.onItemsUpdated(recyclerView, op.positionStart, op.itemCount)
            8 -> recyclerView.Q.onItemsMoved(op.positionStart, op.itemCount)
        }
    }

    fun findViewHolder(position: Int): BlockViewHolderBase? {
        val recyclerView = d as RecyclerView
        val childCount = recyclerView.v.unfilteredChildCount()
        var found: BlockViewHolderBase? = null
        for (i in 0 until childCount) {
            val holder: BlockViewHolderBase? = RecyclerView.Q(recyclerView.v.unfilteredChildAt(i))
            // A holder that is not hidden wins at once. A hidden match is remembered, but the
            // check after the loop still makes the method return null for it.
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                if (!(recyclerView.v.hiddenViews as ArrayList<*>).contains(holder.itemView)) {
                    found = holder
                    break
                }
                found = holder
            }
        }
        if (found == null) {
            return null
        }
        if ((recyclerView.v.hiddenViews as ArrayList<*>).contains(found.itemView)) {
            return null
        }
        return found
    }
}
