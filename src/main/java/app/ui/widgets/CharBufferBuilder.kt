/*
 * Runs as the beforeTextChanged step of NumericTextWatcher, sizing the watcher's chars buffer to
 * the text length after the edit and setting its cursorPosition to where the cursor lands, not
 * counting grouping separators.
 */
package app.ui.widgets

import kz.garroro.mobile.utils.GROUPING_SEPARATOR
import kz.garroro.mobile.core_common.view.widgets.NumericEditText

class CharBufferBuilder(
    private val watcher: NumericTextWatcher,
    private val s: CharSequence,
    private val count: Int,
    private val after: Int,
    private val start: Int,
    private val view: NumericEditText
) : () -> Unit {
    override fun invoke() {
        // Copies the text before the edit; every grouping separator in it moves the cursor back by one.
        val buffer = CharArray(s.length - count + after)
        watcher.chars = buffer
        watcher.cursorPosition = start + after
        if (start > 0) {
            for (index in 0 until start) {
                watcher.chars[index] = s[index]
                if (watcher.chars[index] == GROUPING_SEPARATOR) {
                    watcher.cursorPosition--
                }
            }
            if (count == 1 && after == 0 && s[start] == GROUPING_SEPARATOR) {
                watcher.chars[start - 1] = GROUPING_SEPARATOR
                watcher.cursorPosition--
            }
        }
    }
}
