package text.mask

class MaskedCardInput(placeholder: Char, flags: Int) : PhoneMaskFormatter(placeholder, flags) {
    var started = false

    /** With the default placeholder '_' (flags bit 1). */
    constructor() : this('_', 1)

    /** [started] under the name the phone input sets it by: the leading literals are kept fixed. */
    var constantOrdered: Boolean
        get() = started
        set(value) {
            started = value
        }

    /** The slots of mask ([toSlots]). */
    fun buildFrom(mask: String): List<Slot> = toSlots(mask)

    override fun toSlots(mask: String): List<Slot> {
        // Reset for each mask so its leading literals get tagged; it stays false from the first
        // editable slot until the next call.
        started = true
        return super.toSlots(mask)
    }

    override fun literalSlot(char: Char): Slot {
        // literals before the first editable slot get tag 11
        return if (started) {
            Slot(
                type = SlotType.HARDCODED,
                validators = emptySet()
            ).also {
                it.insert(char)
                it.tag = 11
            }
        } else {
            super.literalSlot(char)
        }
    }

    override fun editableSlot(): Slot {
        started = false
        return super.editableSlot()
    }
}
