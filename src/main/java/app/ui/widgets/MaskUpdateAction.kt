/*
 * Applies one recorded text change, given as start, before and count, when invoked. It is a () ->
 * Unit, so it fits LockedTextWatcher.runWithLock. For the mask, before < 1 means insertion, before
 * and count both non-zero mean replacement (collapse and then insert), and count == 0 with before
 * ≥ 1 means pure deletion. For the numeric watcher, it rebuilds the buffer, previous text and
 * cursor position.
 */
package app.ui.widgets

import inputsum.state.NumericInputTextWatcher
import kz.garroro.mobile.core_common.view.widgets.MaskedDateEditText

/**
 * Applies a text change to the mask of a [MaskedDateEditText] (kind 0)
 * or to the state of a [NumericInputTextWatcher] (any other kind).
 */
class MaskUpdateAction(
    private val target: Any?,
    private val s: CharSequence,
    private val start: Int,
    private val before: Int,
    private val count: Int,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val mask = (target as MaskedDateEditText).mask
                val symbols = mask.slots

                if (before < 1 || count != 0) {
                    var afterFirst = start

                    // Steps from start past placeholder slots to the first editable slot;
                    // afterFirst of 10 means none remains, and the change is ignored.
                    while (afterFirst < symbols.size && symbols[afterFirst] is PlaceholderSymbol) {
                        afterFirst++
                    }

                    if (afterFirst != 10) {
                        if (before < 1) {
                            // Inserts s[start until start + count]. A character the slot rejects
                            // is skipped without moving to the next slot. For example, typing 5 at
                            // start 2 when slot 2 is a placeholder lands it in slot 3.
                            val n = count + start
                            var k = start
                            var i = afterFirst

                            while (i < 10 && k < n) {
                                val c = s[k]
                                if (symbols[i] is PlaceholderSymbol) {
                                    i++
                                }

                                if (symbols[i].matches(c)) {
                                    mask.insertChar(c, i)
                                    i++
                                }

                                k++
                            }
                        } else {
                            // Removes before values from afterFirst, then inserts s[afterFirst
                            // until afterFirst + count].
                            val n = count + afterFirst
                            mask.collapse(afterFirst, before)
                            var i = afterFirst
                            var afterLast = afterFirst

                            while (afterLast < n && i < 10) {
                                if (symbols[i] is PlaceholderSymbol) {
                                    i++
                                }

                                if (symbols[i].matches(s[afterLast])) {
                                    mask.insertChar(s[afterLast], i)
                                    i++
                                }

                                afterLast++
                            }
                        }
                    }

                } else {
                    // Pure deletion: step over placeholder slots before collapsing
                    var i = start
                    // For a one-character deletion on a placeholder, moves left to the previous
                    // slot. For wider deletions, moves right and shrinks the count. Deleting one
                    // character at placeholder slot 2 collapses slot 1 and puts the cursor there.
                    var afterLast = before

                    while (i > 0 && symbols[i] is PlaceholderSymbol) {
                        if (before > 1) {
                            afterLast--
                            i++
                        } else {
                            i--
                        }
                    }

                    mask.collapse(i, afterLast)
                    mask.cursor = i
                }
            }

            else -> {
                val text = s.toString()
                val dest = target as NumericInputTextWatcher

                with(dest) {
                    previousText = text
                    // Buffer size is s.length - start + before; the cursor starts at count +
                    // before.
                    val chars = CharArray(s.length - start + before).also { buffer = it }
                    cursorPosition = count + before

                    if (count > 0) {
                        // Copies s[0 until count] and pulls the cursor back one for each space.
                        // With count 3, before 0 and s starting "1 2", the cursor ends at 2.
                        for (i in 0 until count) {
                            chars[i] = s[i]

                            if (chars[i] == ' ') {
                                cursorPosition--
                            }
                        }

                        // When typing at index 1 is followed by a space, the last copied character
                        // becomes a space and the cursor moves back once more.
                        if (start == 1 && before == 0 && s[count] == ' ') {
                            chars[count - 1] = ' '
                            cursorPosition--
                        }
                    }
                }
            }
        }
    }
}
