/*
 * Models one position of an input mask, linked to its neighbours through previous and next, which
 * callers set. A HARDCODED slot holding a character is a fixed literal, and other slots hold one
 * optional typed character. insert pushes a displaced character forward along the links, and
 * shiftValue pulls later characters back; both skip literals.
 */
package text.mask

class Slot(
    val type: SlotType,
    val validators: Set<Address>
) {
    var value: Char? = null

    var previous: Slot? = null
    var next: Slot? = null

    var tag: Int? = null

    fun isFilled(): Boolean = if (value == null || isLiteral()) {
        next?.isFilled() ?: false
    } else {
        true
    }

    fun shiftValue() {
        if (!isLiteral()) {
            value = pullFrom(this.next)
        } else {
            // A literal keeps its character, so deleting at it falls back to the previous slot.
            this.previous?.shiftValue()
        }
    }

    fun isLiteral() = value != null && type == SlotType.HARDCODED

    fun nextFillIndex(index: Int): Int {

        // Example: literals '+' and '7' followed by an editable slot give 1 from index 0, the last
        // index of the leading literal run. A non-literal slot gives -1.
        return if (isLiteral() && (this.next == null || next?.isLiteral() != true)) {
            index
        } else {
            if (isLiteral() && next?.isLiteral() == true) {
                next!!.nextFillIndex(index + 1)
            } else {
                -1
            }
        }
    }

    /** [nextFillIndex] from index: the mask's cursor limit is head.valueAt(0), -1 without a literal head. */
    fun valueAt(index: Int): Int = nextFillIndex(index)

    fun pullFrom(source: Slot?): Char? {
        if (source == null) return null

        val candidate = if (!source.isLiteral()) {
            val value = source.value

            if (value == null || accepts(value)) {
                source.shiftValue()
            } else {
                return null
            }

            value
        } else {
            source.next?.let { pullFrom(it) }
        }

        return candidate
    }

    fun insert(extra: Char?): Int {
        var inserted = 0

        if (extra == null) {
            shiftValue()
        } else {
            if (accepts(extra)) {
                if (isLiteral()) {
                    next?.insert(extra)
                } else {
                    if (value != null) {
                        // The old character cascades forward, and at the last slot it is dropped.
                        next?.insert(value!!)
                    }

                    value = extra
                    inserted++

                    var next = next
                    while (next != null && next.isLiteral()) {
                        inserted++
                        next = next.next
                    }
                }
            }
        }


        return inserted
    }

    fun accepts(extra: Char?): Boolean {
        val character = extra ?: return false

        for (validator in validators) {
            // Any non-empty validator set admits digits only, while an empty set, as on literals,
            // admits any character.
            if (!character.isDigit()) {
                return false
            }
        }

        return true
    }
}
