package extensions

import text.mask.Slot
import text.mask.SlotChain

/**
 * The mask an input edits: [slots] linked in order into one chain (each slot's previous and next),
 * the first as head and the last as tail. An empty list gives an empty chain.
 */
fun createMask(slots: List<Slot>): SlotChain {
    val chain = SlotChain()
    var previous: Slot? = null
    for (slot in slots) {
        slot.previous = previous
        slot.next = null
        if (previous == null) chain.head = slot else previous.next = slot
        previous = slot
    }
    chain.tail = previous
    chain.size = slots.size
    return chain
}

/** These slots as one mask chain: [createMask] over this list. */
fun List<Slot>.asCellsList(): SlotChain = createMask(this)
