package traversal

import android.view.View
import view.AsViewGroupFunction

/**
 * Walks a view tree depth first, starting from the given children: each view is followed by its own
 * descendants before its next sibling.
 */
class DescendantIterator(rootIterator: Iterator<View>) : Iterator<View> {

    private val stack = ArrayList<Iterator<View>>()

    private var iterator: Iterator<View> = rootIterator

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): View {
        val item = iterator.next()
        prepareNextIterator(item)
        return item
    }

    private fun prepareNextIterator(item: View) {
        val childIterator = AsViewGroupFunction.invoke(item)
        if (childIterator != null && childIterator.hasNext()) {
            stack.add(iterator)
            iterator = childIterator
        } else {
            while (!iterator.hasNext() && stack.isNotEmpty()) {
                iterator = stack.removeAt(stack.size - 1)
            }
        }
    }
}
