/*
 * Lazily yields the view itself first, then, only for a ViewGroup, whatever DescendantIterator
 * produces from its children.
 */
package view

import android.view.View
import android.view.ViewGroup
import iterators.ViewGroupChildren
import traversal.DescendantIterator

fun ViewGroupChildrenCollector(view: View): Sequence<View> {
    return sequence {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(DescendantIterator(ViewGroupChildren(view, 7)))
        }
    }
}
