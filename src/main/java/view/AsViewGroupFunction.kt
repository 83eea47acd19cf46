/*
 * Wraps a view in ViewGroupChildren with argument 7 when it is a ViewGroup, and returns null
 * otherwise.
 */
package view

import android.view.View
import android.view.ViewGroup
import iterators.ViewGroupChildren

object AsViewGroupFunction : Function1<View, ViewGroupChildren?> {
    override fun invoke(p1: View): ViewGroupChildren? {
        val group = p1 as? ViewGroup
        return if (group != null) ViewGroupChildren(group, 7) else null
    }
}
