/*
 * Keeps an EditText's content in line with a MaskState. beforeTextChanged records the pending edit
 * in textChange: start, removed count, inserted count and flag bits. onTextChanged applies the
 * removal and then the insertion to the mask's cells, and it computes the cursor. afterTextChanged
 * replaces the editable with the mask's display text, moves the selection and reports the raw
 * value. The three callbacks depend on each other's state, so they must run in Android's order for
 * a single edit.
 */
package ui.mask

import android.text.Editable
import android.text.TextWatcher
import app.callbacks3.TaggedValue
import text.mask.Slot as MaskCell
import editing.TextChangeInfo
import app.garleto.JsObjectMapper
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2

class MaskTextWatcher(
    private val mask: MaskState,
    internal val editText: MaskedEditText2
) : TextWatcher {

    /**
     * Set around the watcher's own replace, or by callers through selfChange; all three callbacks
     * return at once while it is true.
     */
    private var applyingMask = false
    /**
     * Set when onTextChanged finds the text equal to the snapshot; afterTextChanged then clears it
     * and does nothing else.
     */
    private var ignoreChange = false
    private var previousText: String? = null
    private val textChange = TextChangeInfo()

    /** The mask this watcher formats with (ValueRunnable kind 3 reformats the field through it). */
    val maskState: MaskState
        get() = mask

    /**
     * The same guard as [applyingMask], for callers that rewrite the field's text themselves: set
     * around their own setText so this watcher lets the edit through.
     */
    var selfChange: Boolean
        get() = applyingMask
        set(value) {
            applyingMask = value
        }

    /** The current edit record; its cursor is where the selection goes after the edit. */
    val cursorState: TextChangeInfo
        get() = textChange

    var onValueChanged: ((TaggedValue) -> Unit)? = null
    /**
     * Invoked only when selectionPending is set, with the raw value and whether the tail is
     * filled; the flag is then cleared.
     */
    var onStateChanged: ((String?, Boolean) -> Unit)? = null
    var selectionPending = false

    override fun beforeTextChanged(input: CharSequence, start: Int, count: Int, after: Int) {
        if (applyingMask) return

        // Snapshot that onTextChanged compares against to spot edits that change nothing.
        previousText = input.toString()
        textChange.start = start
        textChange.count = 0
        textChange.flags = 0
        textChange.after = 0
        // A cursor of -1 leaves the selection alone, because afterTextChanged only moves it for
        // values from 0 to the text length.
        textChange.cursor = -1

        // Bit 0x1 marks inserted text and bit 0x2 marks removed text. A replacement sets both, and
        // onTextChanged handles the removal first.
        if (after > 0) {
            textChange.flags = textChange.flags or 0x1
            textChange.after = after
        }
        if (count > 0) {
            textChange.flags = textChange.flags or 0x2
            textChange.count = count
        }
    }

    override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
        if (applyingMask) return

        ignoreChange = previousText == input.toString()
        if (ignoreChange) return

        // Clears cells backward from the last removed index. Example: start 3 with count 2 gives
        // to 4, so cells 4 and then 3 are cleared.
        if ((textChange.flags and 0x2) == 0x2) {
            val from = textChange.start
            val to = from + textChange.count - 1

            // Marks input inactive so getDisplayText may hide an empty prefix.
            mask.inputActive = false
            var targetIndex = to
            var stoppedAtCode = false
            for (step in 0 until textChange.count) {
                if (to < 0 || to >= mask.cells.size) {
                    targetIndex--
                    continue
                }

                val cell = mask.cells.slotAt(targetIndex)
                // A cell with code 11 stops the deletion; the cursor goes right after it.
                if (cell != null && cell.tag == 11) {
                    stoppedAtCode = true
                    break
                }

                // Literal cells are cleared only when a single character is removed; a
                // multi-character removal keeps their values.
                if (cell != null && (!cell.isLiteral() || textChange.count == 1)) {
                    cell.insert(null)
                }
                targetIndex--
            }

            // Undoes the last decrement so targetIndex points at the lowest cell reached.
            targetIndex++
            if (!stoppedAtCode) {
                var cleanupIndex = targetIndex
                var previousIndex = cleanupIndex - 1
                // Steps back across the literal cells just before targetIndex, leaving
                // cleanupIndex at the first cell of that run.
                while (mask.cells.slotAt(previousIndex)?.isLiteral() == true && previousIndex > 0) {
                    cleanupIndex = previousIndex
                    previousIndex = cleanupIndex - 1
                }
                if (previousIndex > 0) {
                    targetIndex = cleanupIndex
                    if (to >= 0 && to < mask.cells.size) {
                        val cell = mask.cells.slotAt(to)
                        // A single-character backspace onto a literal cell puts the cursor at
                        // previousIndex, before the whole literal run.
                        if (cell != null && cell.isLiteral() && textChange.count == 1) {
                            targetIndex = previousIndex
                        }
                    }
                }
                // A cursor outside the chain falls back to 0.
                if (targetIndex < 0 || targetIndex > mask.cells.size) {
                    targetIndex = 0
                }
            }
            textChange.cursor = targetIndex
        }

        if ((textChange.flags and 0x1) == 0x1) {
            // The inserted characters are read from the new text at start until start plus after.
            var addedText: CharSequence = if (input != null) {
                input.subSequence(
                    textChange.start,
                    textChange.start + textChange.after
                )
            } else {
                ""
            }

            val rawValue = mask.getRawValue()
            // A multi-character insert into an empty mask, or into one whose tail is filled, is
            // treated as a paste. Anything else takes the typed-input branch.
            if (addedText.length > 1 && (rawValue.isEmpty() || mask.isTailFilled)) {
                if (rawValue.isEmpty()) {
                    var scanIndex = 0
                    // Collects the literal values of cells 0 to cursorLimit into a prefix and
                    // drops it from the paste. For example, prefix "+7" with paste "+7123" leaves
                    // "123".
                    if (mask.cursorLimit != -1) {
                        val buffer = StringBuilder()
                        var scanCell: MaskCell? = mask.cells.head
                        var position = 0
                        while (position <= mask.cursorLimit) {
                            if (scanCell != null && scanCell.value != null && scanCell.isLiteral()) {
                                buffer.append(scanCell.value)
                            }
                            scanCell = scanCell?.next
                            position++
                        }
                        val prefix = buffer.toString()
                        if (addedText.startsWith(prefix)) {
                            addedText = addedText.subSequence(prefix.length, addedText.length)
                        } else {
                            addedText = addedText.subSequence(0, addedText.length)
                        }
                        scanIndex = mask.cursorLimit
                    }

                    // Strip the fixed characters of the mask from the pasted text.
                    var reminderCell = mask.cells.slotAt(scanIndex)
                    // The set keeps each literal character once, in chain order, for the pattern
                    // below.
                    val reminderChars = LinkedHashSet<Char>()
                    while (reminderCell != null) {
                        if (reminderCell.isLiteral()) {
                            reminderCell.value?.let { reminderChars.add(it) }
                        }
                        reminderCell = reminderCell.next
                    }
                    // Each literal character passes through JsObjectMapper(16) as the transform.
                    // The results are joined with "|" into a regex, and every match is removed
                    // from the paste.
                    val cleanPattern = reminderChars.joinToString("|", transform = JsObjectMapper(16) as (Char) -> CharSequence)
                    addedText = cleanPattern.toRegex().replace(addedText, "")
                }

                // A filled tail means a full mask, so every cell from the tail back to the head is
                // cleared before the paste is written.
                if (mask.isTailFilled && mask.cells.size != 0) {
                    var tailCell = mask.cells.tail
                    while (tailCell != null) {
                        tailCell.insert(null)
                        tailCell = tailCell.previous
                    }
                }

                // The paste is reversed, and each character is offered to cell 0 while the tail is
                // not filled.
                val reversed = StringBuilder(addedText)
                reversed.reverse()
                mask.inputActive = true
                var insertCell = mask.cells.slotAt(0)
                for (ch in reversed) {
                    if (!mask.isTailFilled && insertCell != null) {
                        insertCell.insert(ch)
                    }
                }

                var cursorCell = mask.cells.slotAt(0)
                var cursorIndex = 0
                // The cursor goes after the run of filled cells from the head. Example: three
                // filled cells followed by an empty one give 3.
                while (cursorCell != null && cursorCell.value != null) {
                    cursorIndex++
                    cursorCell = cursorCell.next
                }
                textChange.cursor = cursorIndex
            } else {
                var insertAt = textChange.start
                var checkIndex = 0
                var currentCell: MaskCell? = mask.cells.head
                // Moves the insertion point back to the first empty non-literal cell before start,
                // so a gap is filled first. Example: start 5 with cell 2 empty gives 2.
                while (checkIndex < insertAt) {
                    if (currentCell != null && currentCell.value == null && !currentCell.isLiteral()) {
                        insertAt = checkIndex
                        break
                    }
                    currentCell = currentCell?.next
                    checkIndex++
                }

                textChange.cursor = mask.insertInput(insertAt, addedText)
            }
        }
    }

    override fun afterTextChanged(input: Editable) {
        if (applyingMask || ignoreChange) {
            ignoreChange = false
            return
        }

        // The mask's display text replaces whatever the field now holds.
        val maskedText = mask.getDisplayText()
        val cursor = textChange.cursor
        if (maskedText != input.toString()) {
            // The guard makes the nested callbacks that replace triggers return immediately.
            applyingMask = true
            input.replace(0, input.length, maskedText, 0, maskedText.length)
            applyingMask = false
        }

        if (cursor in 0..input.length) {
            editText.setSelection(cursor)
        }
        if (selectionPending) {
            onStateChanged?.invoke(mask.getRawValue(), mask.isTailFilled)
            selectionPending = false
        }
        // Fires after every handled edit; the snapshot is then dropped for the next edit.
        onValueChanged?.invoke(TaggedValue(editText, mask.getRawValue()))
        previousText = null
    }
}
