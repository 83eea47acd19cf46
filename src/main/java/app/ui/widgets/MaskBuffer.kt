/*
 * Holds a fixed template of mask symbols and edits their values in place. insertChar pushes values
 * right from a slot, collapse pulls later values left to remove a range, and the readers render
 * the slots as display text, raw input or a coloured spannable. Placeholder slots are stepped over
 * by every edit. All loops read the first 10 slots, so the template needs at least that many.
 */
package app.ui.widgets

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

class MaskBuffer(template: Array<MaskSymbol>) {

    /**
     * The template array itself, not a copy, so edits here change the caller's array.
     */
    val slots: Array<MaskSymbol> = template

    /**
     * Set by insertChar and by callers after deletion.
     */
    var cursor: Int = 0

    // Inserts the char at the given slot, shifting the displaced values to the right
    fun insertChar(c: Char, start: Int) {
        // Carries the displaced value along. With values 1,2 in slots 0 and 1, inserting 9 at 0
        // gives 9,1,2 and stops once the carried value is null.
        var k: Char? = c
        var i = start

        while (i < 10 && k != null) {
            val slot = slots[i]
            if (slot !is PlaceholderSymbol) {
                if (!slot.matches(k)) {
                    // A slot that rejects the carried value ends the shift and drops that value;
                    // slots already written keep their new values.
                    return
                }
                val previous = slot.getValue()
                slot.setValue(k)
                // Always start + 1, however far the shift travelled.
                cursor = start + 1
                k = previous
            }
            i++
        }
    }

    // Removes values from the range by shifting the following values left
    fun collapse(i: Int, n: Int) {
        val x = Math.min(i + n, 10)

        // Each non-placeholder slot in the range removes one value at position i. With values
        // 1234, collapse(1, 2) gives 134 and then 14.
        for (j in i until x) {
            if (slots[j] !is PlaceholderSymbol) {
                var l = i + 1
                var m = i

                while (l != 10 && slots[l].getValue() != null && slots[m].getValue() != null) {
                    if (slots[m] is PlaceholderSymbol) {
                        m++
                    }

                    if (slots[l] is PlaceholderSymbol) {
                        l++
                    }

                    val slot = slots[m]
                    var k: Char? = null
                    val next = slots[l].getValue()

                    // A value the target slot rejects is replaced with null instead of being
                    // moved.
                    if (next != null && slots[m].matches(next)) {
                        k = next
                    }

                    slot.setValue(k)
                    l++
                    m++
                }

                // Clears every slot from the end of the shifted run to the last slot.
                while (m < 10) {
                    if (slots[m] is PlaceholderSymbol) {
                        m++
                    }

                    slots[m].setValue(null)
                    m++
                }
            }
        }
    }

    fun filledLength(): Int {
        var filledLength = 0

        // Counts slots from the start until the first null value, placeholders included.
        while (filledLength < 10 && slots[filledLength].getValue() != null) {
            filledLength++
        }

        return filledLength
    }

    fun rawValue(): String {
        val raw = CharArray(10)
        val slotList = slots.filter { it !is PlaceholderSymbol }
        // Stops at the first empty editable slot, so values after a gap are left out.
        val nonEmptySlots = slotList.takeWhile { it.getValue() != null }
        var count = 0

        nonEmptySlots.forEach {
            it.getValue()?.let { value ->
                raw[count++] = value
            }
        }

        return String(raw, 0, count)
    }

    override fun toString(): String {
        val buffer = StringBuilder(11)

        // Appends only non-null values, so empty slots close up in the result.
        for (i in 0 until 10) {
            slots[i].getValue()?.let { buffer.append(it) }
        }

        return buffer.toString()
    }

    fun toSpannable(colorTextDefaultSecondary: Int): SpannableStringBuilder {
        val copy = SpannableStringBuilder()
        var i = 0

        while (i < 10) {
            val s = slots[i]
            val start = i
            val value = s.getValue()

            // Every slot appends one character, so slot index i serves as the span's text offset.
            if (value != null) {
                copy.append(value)
            } else {
                copy.append(s.symbol)
                copy.setSpan(
                    ForegroundColorSpan(colorTextDefaultSecondary),
                    start,
                    i + 1,
                    0
                )
            }

            i++
        }

        return copy
    }
}
