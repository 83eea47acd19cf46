/*
 * Indexes a doubly linked run of Slots by position and compares chains slot by slot. size, head
 * and tail are set from outside, and slotAt relies on size matching the links. Iteration starts at
 * head through SlotIterator.
 */
package text.mask

import iteration.SlotIterator

class SlotChain : Iterable<Slot> {
    var size = 0
    var head: Slot? = null
    var tail: Slot? = null

    fun slotAt(index: Int): Slot? {
        // Out-of-range indexes, including any index on an empty chain, give null.
        if (index in 0 until size) {

            // Walks from whichever end is nearer: with size 5, index 1 takes one step from head
            // and index 3 takes one step back from tail.
            var pointer: Slot? = if (index < size shr 1) {
                var loop = head
                repeat(index) {
                    loop = loop?.next
                }
                loop
            } else {
                var loop = tail
                for (i in size - 1 downTo index + 1) {
                    loop = loop?.previous
                }
                loop
            }

            return pointer
        } else {
            return null
        }
    }

    /** The first slot ([head]); the mask's cursor limit is read from the literal run it starts. */
    val selection: Slot?
        get() = head

    /** The slot at index, as [slotAt]; the mask's reformat walks the filled slots from here. */
    fun nodeAt(index: Int): Slot? = slotAt(index)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as SlotChain

        if (other.size != size) return false

        val iter1 = this.iterator()
        val iter2 = other.iterator()

        var candidate: Slot? = null
        while (iter2.hasNext()) {
            candidate = iter2.next()

            // Slot has no equals override, so this compares slot identity, not contents.
            if (iter1.next() != candidate) return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = size
        // A null head or tail contributes 0.
        result = 31 * result + head.hashCode()
        result = 31 * result + tail.hashCode()
        return result
    }

    override fun iterator(): Iterator<Slot> {
        val first = head ?: throw IllegalArgumentException("Initial slot for iterator cannot be null")
        return SlotIterator(first)
    }
}
