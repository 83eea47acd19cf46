/*
 * Holds the cell chain of a text mask and derives three things from it: the raw value, the text
 * shown in the field, and the cursor index after typed input. The raw value is made of the
 * non-literal cell values, in order. The inputActive flag is shared state. insertInput sets it,
 * the watcher clears it on deletion, and getDisplayText reads it together with cursorLimit to
 * decide how far to render. cursorLimit is computed once, on first read.
 */
package ui.mask

import text.mask.SlotChain as CellChain
import text.mask.SlotType as CellKind
import text.mask.Slot as MaskCell
import app.dispatch6.SwitchCallable

class MaskState(
    var cells: CellChain,
    val keepEmptyPrefix: Boolean,
    val placeholderAsSpace: Boolean
) {
    /**
     * Computed on first access and then cached, so later changes to cells do not recompute it.
     */
    private val limitIndex: Int by lazy { SwitchCallable(this, 16).invoke() as Int }

    val cursorLimit: Int
        get() = limitIndex
    var inputActive = true

    /** The cell chain, under the name ValueRunnable kind 3 walks it by. */
    val slots: CellChain
        get() = cells

    /** The cell chain, under the name the cursor-limit lambda (SwitchCallable kind 16) reads it by. */
    val state: CellChain
        get() = cells

    /** The raw value (see [getRawValue]). */
    fun rawText(): String = getRawValue()

    /** Inserts input from startIndex and returns the new cursor index (see [insertInput]). */
    fun applyInput(startIndex: Int, input: CharSequence): Int = insertInput(startIndex, input)

    /** The masked text shown in the field (see [getDisplayText]). */
    fun formattedText(): String = getDisplayText()

    fun getRawValue(): String {
        val builder = StringBuilder()
        var cell = cells.head
        while (cell != null) {
            val value = cell.value
            // Literal cells are skipped even when they hold a character, so cells [literal '(',
            // digit '1', literal ')'] give "1".
            if (value != null && !cell.isLiteral()) {
                builder.append(value)
            }
            cell = cell.next
        }
        return builder.toString()
    }

    // True when the last cell is not fixed and holds a value.
    val isTailFilled: Boolean
        get() {
            val tail = cells.tail
            // True only when a non-literal tail holds a value; an empty chain gives false because
            // tail?.value is null.
            if (tail == null || !tail.isLiteral()) {
                if (cells.tail?.value != null) return true
            }
            return false
        }

    fun getDisplayText(): String {
        if (cells.size == 0) return ""
        // With keepEmptyPrefix false, an empty first cell while input is inactive shows nothing,
        // not even leading literals.
        if (!keepEmptyPrefix && cells.head?.isFilled() == false && !inputActive) return ""

        val builder = StringBuilder()
        var index = 0
        var cell = cells.head
        while (cell != null) {
            when {
                // A cell at or before cursorLimit is always rendered. For example, with
                // cursorLimit 1, literal values in cells 0 and 1 show while nothing is typed. An
                // empty cell here ends the text unless placeholderAsSpace puts a space in its
                // place.
                cell.isFilled() || placeholderAsSpace || index <= cursorLimit -> {
                    val value = cell.value ?: if (placeholderAsSpace) ' ' else break
                    builder.append(value)
                }
                // Past cursorLimit, a cell's value is still appended when cursorLimit is out of
                // range or input is active. The first cell without a value ends the text, so
                // trailing empty slots never show.
                cursorLimit < 0 || cursorLimit >= cells.size || inputActive -> {
                    val value = cell.value ?: break
                    builder.append(value)
                }
                else -> break
            }
            index++
            cell = cell.next
        }
        return builder.toString()
    }
    fun insertInput(startIndex: Int, input: CharSequence): Int {
        // An out-of-range start or an empty chain changes nothing and returns the start unchanged.
        if (startIndex < 0 || startIndex >= cells.size || cells.size == 0) {
            return startIndex
        }

        var currentIndex = startIndex
        var currentCell = cells.slotAt(currentIndex)
        inputActive = true

        for (ch in input) {
            var deleteRequested = false
            var scannedOffset = 0
            var lookupCell: MaskCell? = currentCell

            // Scans forward for the first non-HARDCODED cell that accepts ch, counting the cells
            // passed in scannedOffset.
            while (lookupCell != null) {
                if (lookupCell.type != CellKind.HARDCODED && lookupCell.accepts(ch)) {
                    deleteRequested = true
                    break
                }
                scannedOffset++
                lookupCell = lookupCell.next
            }

            // When no cell accepts ch, the offset resets and ch is offered to the current cell
            // itself.
            if (!deleteRequested) {
                scannedOffset = 0
            }
            currentIndex += scannedOffset
            val targetCell = cells.slotAt(currentIndex)
            if (targetCell != null) {
                // Example: starting at 0, where cell 1 is the first non-HARDCODED cell that
                // accepts '5', gives scannedOffset 1. '5' goes to cell 1, and the index becomes 1
                // plus what insert reports consumed.
                val consumed = targetCell.insert(ch)
                currentIndex += consumed
                currentCell = cells.slotAt(currentIndex)
            }
        }

        return currentIndex
    }
}
