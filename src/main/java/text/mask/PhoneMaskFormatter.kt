/*
 * Turns a mask into one unlinked Slot per character. Characters matching placeholder become
 * editable NORMAL slots that share one validator set, and all others become HARDCODED slots
 * already holding their character. An empty mask gives an empty list.
 */
package text.mask

open class PhoneMaskFormatter(placeholder: Char, flags: Int) {
    // bit 1 of flags selects the default placeholder '_'
    val placeholder = if ((flags and 1) != 0) '_' else placeholder
    val validators: Set<Address> = setOf(Address())

    open fun toSlots(mask: String): List<Slot> {
        if (mask.isEmpty()) return emptyList()

        val chain = mask.mapIndexed { _, char ->
            if (char == placeholder) {
                editableSlot()
            } else {
                literalSlot(char)
            }
        }

        return chain
    }

    open fun literalSlot(char: Char): Slot = Slot(SlotType.HARDCODED, emptySet()).also {
        it.insert(char)
        it.tag = null
    }

    open fun editableSlot(): Slot = Slot(SlotType.NORMAL, validators)
}
