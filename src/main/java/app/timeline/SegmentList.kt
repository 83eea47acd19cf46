/*
 * Holds a mutable list of untyped items, lets callers append single items or flatten a group's
 * elements into it, and looks items up by runtime class.
 */
package app.timeline

import androidx.camera.core.impl.Quirk
import java.util.ArrayList

class SegmentList(
    @JvmField val items: ArrayList<Any>
) {

    /**
     * Copies initialItems, so later changes to the caller's list do not reach items.
     */
    constructor(initialItems: List<Any>) : this(ArrayList(initialItems))

    constructor(kind: Int) : this(ArrayList<Any>())

    fun add(item: tb.k_2) {
        when (item) {
            is tb.n_2 -> items.add(item)
            is tb.f_2 -> for (segment in item.a) items.add(segment)
        }
    }

    /**
     * Subclasses count as matches here, unlike getFirstOfType, which needs the exact class.
     */
    fun containsType(type: Class<*>): Boolean =
        items.any { type.isAssignableFrom(it.javaClass) }

    /**
     * Only an item whose runtime class equals type matches, so subclass instances are skipped;
     * null means none matched.
     */
    fun getFirstOfType(type: Class<*>): Quirk? =
        items.firstOrNull { it.javaClass == type } as Quirk?

    @Suppress("UNCHECKED_CAST")
    fun getAllOfType(type: Class<*>): ArrayList<Quirk> =
        (items as ArrayList<Quirk>).filterTo(ArrayList<Quirk>()) { type.isAssignableFrom(it.javaClass) }

    companion object {
        @JvmStatic
        fun describeItems(list: SegmentList) {
            val labels = ArrayList<String>()
            for (item in list.items) labels.add(item.javaClass.simpleName)
            labels.joinToString(" | ")
        }
    }
}
