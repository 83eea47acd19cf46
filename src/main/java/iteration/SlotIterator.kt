package iteration

import text.mask.Slot

/** Walks a chain of mask slots from the given one along next. */
class SlotIterator(first: Slot) : Iterator<Slot> {

    private var current: Slot? = first

    override fun hasNext(): Boolean = current != null

    override fun next(): Slot {
        val slot = current ?: throw NoSuchElementException()
        current = slot.next
        return slot
    }
}
