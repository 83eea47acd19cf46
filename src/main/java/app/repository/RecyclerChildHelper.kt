package app.repository

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bits.BitBucket
import java.util.ArrayList
import layout.ChildCallback
import recycler.ChildAttachListener
import helpers.Strings

/**
 * RecyclerView's child helper (kind 21: the hidden-child bits and list over the RecyclerView's
 * children) that R8 merged into HostFragment, split out as it stood there: no file builds it, so it
 * stays listed.
 */
class RecyclerChildHelper {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    constructor(callback: ChildCallback?) {
        kind = 21
        first = callback
        second = BitBucket(8)
        third = ArrayList<View>()
    }

    fun detachHiddenView(child: View) {
        // Does nothing unless the view is in the hidden list; remove returns false otherwise.
        if ((third as ArrayList<Any?>).remove(child)) {
            val callback = first as ChildCallback
            val holder = RecyclerView.Q(child)
            if (holder != null) {
                val previous = holder.wasImportantBeforeHidden
                val parent = callback.recyclerView as RecyclerView
                if (parent.U()) {
                    holder.pendingAccessibilityState = previous
                    parent.r1.add(holder)
                } else {
                    holder.itemView.setImportantForAccessibility(previous)
                }
                // Cleared once restored; hideView sets it again on every hide.
                holder.wasImportantBeforeHidden = 0
            }
        }
    }

    fun attachView(child: View, index: Int, hidden: Boolean) {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        // A negative index appends after the last raw child; any other index is converted from a
        // visible position to a raw one. The hidden bit is inserted at that same raw index before
        // addView, so the bits stay aligned with the children.
        val n = if (index < 0) parent.childCount else getPosition(index)
        (second as BitBucket).insert(n, hidden)
        // hideView runs before addView, so the accessibility importance is saved and replaced
        // before the view joins the parent.
        if (hidden) {
            hideView(child)
        }

        parent.addView(child, n)
        val holder = RecyclerView.Q(child)
        val adapter = parent.M
        if (adapter != null && holder != null) {
            adapter.onViewAttachedToWindow(holder)
        }

        val listeners = parent.C0
        if (listeners != null) {
            // Attach listeners are notified from last to first.
            var i = listeners.size - 1
            while (i >= 0) {
                (parent.C0.get(i) as ChildAttachListener).onChildViewAttachedToWindow(child)
                --i
            }
        }
    }

    fun attachViewWithParams(child: View, index: Int, layoutParams: ViewGroup.LayoutParams, hidden: Boolean) {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        val n = if (index < 0) parent.childCount else getPosition(index)
        (second as BitBucket).insert(n, hidden)
        if (hidden) {
            hideView(child)
        }

        val vh = RecyclerView.Q(child)
        if (vh != null) {
            // Only a child that is temporarily detached, or one the holder marks as ignored, may
            // be attached back; any other child throws.
            if (!vh.isTmpDetached() && !vh.shouldIgnore()) {
                throw IllegalArgumentException(
                    Strings.withLabel(parent, StringBuilder("Called attach on a child which is not detached: ").append(vh))
                )
            }

            if (RecyclerView.y1) {
                vh.toString()
            }
            // Clears the same bit (0x100 == 256) that detachViewAt sets, marking the holder as
            // attached again.
            vh.flags = vh.flags and 0x100.inv()
        } else if (RecyclerView.x1) {
            throw IllegalArgumentException(
                Strings.withLabel(
                    parent,
                    StringBuilder("No ViewHolder found for child: ").append(child).append(", index: ").append(n)
                )
            )
        }

        RecyclerView.a(parent, child, n, layoutParams)
    }

    fun detachViewAt(index: Int) {
        // The hidden bit is removed before the view is detached, so later raw positions shift
        // together with the children.
        val n = getPosition(index)
        (second as BitBucket).remove(n)
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        val childView = parent.getChildAt(n)
        if (childView != null) {
            val holder = RecyclerView.Q(childView)
            if (holder != null) {
                // Detaching a holder that is already temporarily detached, and not ignored,
                // throws.
                if (holder.isTmpDetached() && !holder.shouldIgnore()) {
                    throw IllegalArgumentException(
                        Strings.withLabel(parent, StringBuilder("called detach on an already detached child ").append(holder))
                    )
                }
                if (RecyclerView.y1) {
                    holder.toString()
                }
                // This bit is cleared again by attachViewWithParams.
                holder.addFlags(256)
            }
        } else if (RecyclerView.x1) {
            throw IllegalArgumentException(Strings.withLabel(parent, StringBuilder("No view at offset ").append(n)))
        }

        RecyclerView.c(parent, n)
    }

    fun getPositionView(index: Int): View? {
        val n = getPosition(index)
        return ((first as ChildCallback).recyclerView as RecyclerView).getChildAt(n)
    }

    /**
     * Counts the children that are not hidden: raw child count minus the size of the hidden list.
     */
    fun getChildCountDifference(): Int {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        return parent.childCount - (third as ArrayList<*>).size
    }

    /**
     * Maps a position that counts only non-hidden children to a raw child index. The bit at each
     * raw index in second marks a hidden child. Each step moves n by the gap between the wanted
     * index and the number of non-hidden children before n, so it does not walk every child.
     * Example: children A, B (hidden), C and index 1. At n=1 one child is visible before it, so
     * the gap is 0. Bit 1 is set, so n moves on to 2 and C's index is returned. Returns -1 for a
     * negative index or for one past the last visible child.
     */
    fun getPosition(index: Int): Int {
        if (index < 0) {
            return -1
        } else {
            val parent = (first as ChildCallback).recyclerView as RecyclerView
            val limit = parent.childCount
            var n = index

            while (n < limit) {
                val bucket = second as BitBucket
                val diff = index - (n - bucket.countOnesBefore(n))
                if (diff == 0) {
                    // A zero gap can land on a hidden child, so set bits are skipped forward to
                    // the next visible one.
                    while (bucket.get(n)) {
                        ++n
                    }
                    return n
                }

                n += diff
            }

            return -1
        }
    }

    fun getChildAt2(value: Int): View? {
        val parent = (first as ChildCallback).recyclerView as RecyclerView
        return parent.getChildAt(value)
    }

    fun getChildCount2(): Int {
        val parent = (this.first as ChildCallback).recyclerView as RecyclerView
        return parent.childCount
    }

    /**
     * Adds the view to the hidden list and sets its accessibility importance to 4. The previous
     * value is saved in wasImportantBeforeHidden so detachHiddenView can restore it.
     */
    fun hideView(view: View) {
        (third as ArrayList<Any?>).add(view)
        val callback = first as ChildCallback
        val vh = RecyclerView.Q(view)
        if (vh != null) {
            val pendingState = vh.pendingAccessibilityState
            val itemView = vh.itemView
            // A pending state of -1 means none is queued. A queued state is the value the view is
            // about to get, so that is the value to restore.
            if (pendingState != -1) {
                vh.wasImportantBeforeHidden = pendingState
            } else {
                vh.wasImportantBeforeHidden = itemView.importantForAccessibility
            }

            val parent = callback.recyclerView as RecyclerView
            // When parent.U() is true, the new state is only queued in pendingAccessibilityState
            // and the holder is added to parent.r1; otherwise it is written to the view at once.
            if (parent.U()) {
                vh.pendingAccessibilityState = 4
                parent.r1.add(vh)
            } else {
                itemView.setImportantForAccessibility(4)
            }
        }
    }

    override fun toString(): String {
        when (this.kind) {
            21 -> return (second as BitBucket).toString() + ", hidden list:" + (third as ArrayList<*>).size
            else -> return super.toString()
        }
    }
}
