package iterators

import android.view.View
import android.view.ViewGroup

/**
 * Iterates the direct children of a view group in index order; remove takes the last returned child
 * out of the group.
 */
class ViewGroupChildren(private val group: ViewGroup, val kind: Int) : MutableIterator<View> {

    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        group.removeViewAt(--index)
    }
}
