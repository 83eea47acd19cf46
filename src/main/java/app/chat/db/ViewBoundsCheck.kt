package app.chat.db

import recycler.BoundsCallback
import android.view.View

/**
 * RecyclerView's ViewBoundsCheck (kind 14: the bounds callback and its flag holder; the first child in a range
 * within the preferred or acceptable bounds, and whether a view is visible), which R8 merged into
 * ChatDatabaseHolder, split out as they stood there. No project file builds ChatDatabaseHolder with a bounds
 * callback or calls these members, so they stay listed.
 */
class ViewBoundsCheck(val kind: Int, var first: Any?, var second: Any?) {

    /**
     * The holder starts with a = 0, and every bounds check sets a before calling a().
     */
    constructor(callback: BoundsCallback) : this(14, callback, U3.a_2().apply { a = 0 })

    /**
     * Visits indexes from, inclusive, up to to, exclusive, in either direction. For example, from
     * = 5, to = 0 visits 5 down to 1. from == to checks nothing and returns null. A preferred
     * match returns at once. For the acceptable flag, the last matching child visited wins. A flag
     * of 0 skips that check.
     */
    fun findMatchingChild(from: Int, to: Int, preferredBoundsFlag: Int, acceptableBoundsFlag: Int): View? {
        var acceptable: View? = null

        val outBounds = (this.first as BoundsCallback).parentStart
        val inBounds = (this.first as BoundsCallback).parentEnd

        val incrementValue = if (from < to) 1 else -1

        var i = from
        while (i != to) {
            val child = (this.first as BoundsCallback).getChildViewAt(i)!!

            val childLeft = (this.first as BoundsCallback).getChildStart(child)
            val childRight = (this.first as BoundsCallback).getChildEnd(child)

            // The same holder is reused for every child and shared with isViewVisible, so its
            // fields always hold the last check made.
            val holder = this.second as U3.a_2
            holder.b = outBounds
            holder.c = inBounds
            holder.d = childLeft
            holder.e = childRight
            if (preferredBoundsFlag != 0) {
                holder.a = preferredBoundsFlag
                if (holder.a()) {
                    return child
                }
            }
            if (acceptableBoundsFlag != 0) {
                holder.a = acceptableBoundsFlag
                if (holder.a()) {
                    acceptable = child
                }
            }
            i += incrementValue
        }

        return acceptable
    }

    fun isViewVisible(view: View): Boolean {
        val outBounds = (this.first as BoundsCallback).parentStart
        val inBounds = (this.first as BoundsCallback).parentEnd

        val childLeft = (this.first as BoundsCallback).getChildStart(view)
        val childRight = (this.first as BoundsCallback).getChildEnd(view)

        val holder = this.second as U3.a_2

        holder.b = outBounds
        holder.c = inBounds
        holder.d = childLeft
        holder.e = childRight
        holder.a = 0b110000000000011
        val isViewPartiallyVisible = holder.a()

        return isViewPartiallyVisible
    }

}
