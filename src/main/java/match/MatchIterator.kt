package match

import app.stream.codec.BaseCell
import app.stream.codec.ChunkBitReader

/**
 * Iterates the elements of a set's full slots ([BaseCell]) with ChunkBitReader, which sets
 * [currentIndex] to the slot of each element just before handing it out.
 */
class MatchIterator(cells: BaseCell) : Iterator<Any?> {

    /** The slot index of the element last returned by [next]; -1 before the first. */
    @JvmField
    var currentIndex: Int = -1

    private val reader = ChunkBitReader(cells, this)

    private val slots: Iterator<Any?> = iterator { with(reader) { read() } }

    override fun hasNext(): Boolean = slots.hasNext()

    override fun next(): Any? = slots.next()
}
