package app.util.collections

import app.graphics.LayerGroup

/**
 * Iterates the child nodes of [group], in their order.
 */
class LayerGroupIterator(group: LayerGroup) : Iterator<Any?> {

    private val children: Iterator<Any?> = group.children.iterator()

    override fun hasNext(): Boolean = children.hasNext()

    override fun next(): Any? = children.next()
}
