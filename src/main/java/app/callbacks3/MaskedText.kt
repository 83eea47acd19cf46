/*
 * Turns a mask string into a fixed array of slots and keeps user text aligned with it as
 * characters are inserted or deleted. The constructor parses the mask once. replace then edits the
 * shared slot array, calling shiftSlotsFrom to pull later values left into emptied slots, and
 * returns a cursor index. firstEditable, getUnmasked and toString only read the slots, so they
 * reflect whatever the last replace left behind.
 */
package app.callbacks3

import app.ui.widgets.MaskChar
import helpers.Strings
import v2.MaskedChar

class MaskedText(mask: String) {
    /**
     * There is one slot per mask character with the braces dropped, so slot indices differ from
     * raw mask indices once a brace occurs.
     */
    val slots: Array<MaskChar>
    /**
     * Holds, in ascending order, the index of each slot whose fixed flag was set when it was
     * built.
     */
    val editableIndices: ArrayList<Int>

    init {
        // Without any '{' every mask character is interpreted; with one, only characters between
        // '{' and '}' are. For "+7 {99}" the slots are '+', '7' and ' ' as type 1, then two
        // interpreted '9' slots.
        var isEditable = !mask.contains("{")
        val list = ArrayList<MaskedChar>()
        mask.indices.forEach { i ->
            when (mask[i]) {
                '{' -> isEditable = true
                '}' -> isEditable = false
                else -> list.add(MaskedChar(mask[i], isEditable))
            }
        }
        editableIndices = ArrayList(list.size)
        slots = Array(list.size) { i ->
            val char = list[i].symbol
            // Interpreted '9' and '0' give type 2, 'a' and 'o' give type 3, and '*' gives type 4.
            // Any other character gives a type 1 slot holding that character.
            val maskChar = if (list[i].mask) {
                when (char) {
                    '9' -> MaskChar(2, '\u0000', 0)
                    'a' -> MaskChar(3, '\u0000', 0)
                    '*' -> MaskChar(4, '\u0000', 0)
                    'o' -> MaskChar(3, 0)
                    '0' -> MaskChar(2, 0)
                    else -> MaskChar(1, char, 0)
                }
            } else {
                MaskChar(1, char, 0)
            }
            if (maskChar.fixed) {
                editableIndices.add(i)
            }
            maskChar
        }
    }

    /**
     * p is used both as a slot index and as an index into s, so s is expected to line up slot for
     * slot. p + delta must not exceed slots.size and p + append must not exceed s.length, or
     * indexing throws.
     */
    fun replace(p: Int, delta: Int, append: Int, s: CharSequence): Int {
        val editableIndices = editableIndices
        val slots = slots
        var p = p
        var insertAt = 0
        // Only one removed character with nothing added takes this deletion path, which returns
        // early; every other edit falls through to clearing, compacting and inserting.
        if (delta == 1 && append == 0) {
            // Пропускаем все предыдущие LiteralSeparator в обратном порядке
            while (p > 0 && slots[p].isLiteral()) {
                p--
            }

            // After stepping back over literals, the cleared slot is the nearest non-literal one
            // at or before p, so deleting a separator clears the value before it.
            slots[p].clearIfEmpty()

            // insertAt becomes the first fixed slot that still holds a value, or stays 0, which
            // disables the branch below.
            for (i in editableIndices.indices) {
                if (!slots[editableIndices[i]].isEmpty()) {
                    insertAt = editableIndices[i]
                    break
                }
            }
            // With a filled fixed slot before p, values are pulled backwards from the end instead
            // of compacted, and the result is offset by the number of fixed slots.
            if (insertAt > 0 && p > insertAt && !slots[insertAt].isEmpty()) {
                var currentEditable = slots.size - 1
                var lastPossibleEditable = slots.size - 1
                val fixedIndices = ArrayList(editableIndices.toList())
                // Идём с последнего элемента к началу
                while (currentEditable > 0 && lastPossibleEditable > 0) {
                    val slot = slots[currentEditable]
                    var lastFixedIndex = fixedIndices.size - 1

                    if (slot.isEmpty()) {
                        if (!slot.fixed) {
                            // Если маска допускает удаление - надо просто пробежаться по всем следующим элементам и
                            // и сдвинуть их на один символ
                            if (fixedIndices.isNotEmpty()) {
                                if (lastPossibleEditable == slots.size - 1) {
                                    lastPossibleEditable = currentEditable - 1
                                }
                                // This scans left from lastPossibleEditable down to the last
                                // remaining fixed index, taking the first non-literal value. A
                                // value the empty slot rejects ends the whole call.
                                while (fixedIndices.isNotEmpty() && lastFixedIndex >= 0 && lastPossibleEditable >= fixedIndices[lastFixedIndex]) {
                                    val newSlot = slots[lastPossibleEditable--]
                                    if (newSlot.isLiteral()) {
                                        // Не трогаем
                                        continue
                                    }
                                    // elements shift
                                    if (slot.accepts(newSlot.value)) {
                                        slot.value = newSlot.value
                                        newSlot.clearIfEmpty()
                                        if (newSlot.fixed) {
                                            // A fixed slot that gave up its value is dropped only
                                            // from the local copy, so later scans may pass it.
                                            fixedIndices.removeAt(lastFixedIndex--)
                                        }
                                        break
                                    } else {
                                        return p + editableIndices.size
                                    }
                                }
                            }
                        }
                    }
                    currentEditable--
                }
                return p + editableIndices.size
            }
            shiftSlotsFrom(p)
            return p
        }

        // The removed range is emptied and then compacted, so inserted text lands in the freed
        // slots.
        for (i in p until p + delta) {
            slots[i].clearIfEmpty()
        }
        shiftSlotsFrom(p)

        // Каретка ставится на следующий пустой слот после фиксированной позиции
        var cursor = p
        // If p is a fixed slot, the cursor moves to the first empty slot after it, or stays at p
        // when none exists.
        if (editableIndices.isNotEmpty() && editableIndices.contains(p)) {
            for (i in p + 1 until slots.size) {
                if (slots[i].isEmpty()) {
                    cursor = i
                    break
                }
            }
        }

        // Literal slots and fixed slots other than the last are then skipped. For slots [literal,
        // literal, empty] starting at 0, the cursor ends at 2.
        while (cursor < slots.size) {
            if (slots[cursor].isLiteral() || (cursor < slots.size - 1 && slots[cursor].fixed)) {
                cursor++
            } else {
                break
            }
        }

        // Латинская шва заменяется кириллической
        val text = s.subSequence(p, p + append).toString().replace('\u0259', '\u04d9').replace('\u018f', '\u04d8')
        var i = 0
        var j = 0

        // Если предыдущий элемент не пустой - то нужно продолжить со следующего
        while (i < slots.size && j < text.length) {
            val slot = slots[i]
            // The target is the first slot that is not literal, not a filled slot before p, and
            // not a fixed slot other than the last.
            if (slot.isLiteral() || (!slot.isEmpty() && i < p) || (slot.fixed && i < slots.size - 1)) {
                i++
                continue
            } else {
                // Characters the target rejects are discarded; if none fits, text is used up and
                // the outer loop ends.
                while (j < text.length) {
                    var char = text[j++]

                    if (slot.accepts(char)) {
                        var k = i
                        // The accepted character ripples forward: each accepting non-literal slot
                        // takes it and hands on its old value. This stops at a rejecting slot or
                        // when the handed-on value has code 0. Putting 'x' before slots 'a', 'b'
                        // and an empty one gives 'x', 'a', 'b'.
                        while (k < slots.size && char.code != 0) {
                            val shiftingSlot = slots[k++]
                            if (shiftingSlot.isLiteral()) {
                                continue
                            }
                            if (shiftingSlot.accepts(char)) {
                                val temp = shiftingSlot.value
                                shiftingSlot.value = char
                                char = temp
                            } else {
                                break
                            }
                        }
                        cursor = i + 1
                        break
                    } else {
                        continue
                    }
                }
            }
            i++
        }

        return cursor
    }

    /**
     * Each empty slot takes the next filled non-literal value after it, and the first value it
     * rejects stops the pass. start is only compared with slots.size.
     */
    fun shiftSlotsFrom(start: Int) {
        var shiftInto = 0
        var shiftFrom = 0

        while (shiftInto < slots.size && shiftFrom < slots.size) {
            val shiftIntoSlot = slots[shiftInto]
            if (shiftIntoSlot.isEmpty()) {
                if (shiftFrom == 0) {
                    // On the first empty slot only, a fixed slot that is not last makes the source
                    // scan begin after the next empty slot.
                    if (shiftIntoSlot.fixed && shiftInto < slots.size - 1 && start != slots.size) {
                        for (i in shiftInto + 1 until slots.size) {
                            if (slots[i].isEmpty()) {
                                shiftInto = i
                                break
                            }
                        }
                    }
                    shiftFrom = shiftInto + 1
                }
                // shiftFrom only moves forward over the whole pass, so each source value moves at
                // most once.
                while (shiftFrom < slots.size) {
                    val shiftFromSlot = slots[shiftFrom++]
                    if (shiftFromSlot.isEmpty() || shiftFromSlot.isLiteral()) {
                        continue
                    }
                    if (shiftIntoSlot.accepts(shiftFromSlot.value)) {
                        shiftIntoSlot.value = shiftFromSlot.value
                        shiftFromSlot.clearIfEmpty()
                        break
                    } else {
                        return
                    }
                }
            }
            shiftInto++
        }
    }

    /**
     * Returns the index of the first slot that is empty and not fixed, or slots.size if there is
     * none.
     */
    fun firstEditable(): Int {
        var i = 0
        while (i < slots.size) {
            if (!slots[i].isEmpty() || slots[i].fixed) {
                i++
                continue
            }
            break
        }
        return i
    }

    /**
     * For filled, empty fixed, filled, empty non-fixed, filled, the result holds only the first
     * and third values.
     */
    fun getUnmasked(): String {
        var i = 0
        val array = CharArray(slots.size)
        for (slot in slots) {
            if (!slot.isLiteral()) {
                if (slot.isEmpty() && slot.fixed) {
                    continue
                }
                if (slot.isEmpty() && !slot.fixed) {
                    break
                }
                array[i++] = slot.value
            }
        }
        return String(array, 0, i)
    }

    /**
     * Types 2, 3 and 4 show their value when filled, the NUL character when empty and fixed, and a
     * space otherwise. Type 1 shows its value, and any other type throws.
     */
    override fun toString(): String {
        return slots
            .mapIndexed { _, maskChar ->
                when (maskChar.symbolType) {
                    2, 4 ->
                        when {
                            !maskChar.isEmpty() -> maskChar.value
                            maskChar.fixed -> 0.toChar()
                            else -> ' '
                        }
                    1 -> maskChar.value
                    3 -> when {
                        !maskChar.isEmpty() -> maskChar.value
                        maskChar.fixed -> 0.toChar()
                        else -> ' '
                    }
                    else -> throw IllegalArgumentException("Unhandled MakedChar type: ".plus(Strings.nameOf(maskChar.symbolType)))
                }
            }
            .joinToString("")
    }
}
