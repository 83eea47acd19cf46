/*
 * Runs one of three deferred operations on a NumericEditText chosen by action: 0 resizes its text,
 * 1 shows the soft keyboard and puts a visible cursor at the end of the text, and any other value
 * requests focus.
 */
package app.ui.widgets

import keyboard.KeyboardUtils
import kz.garroro.mobile.core_common.view.widgets.NumericEditText

class EditTextAction(
    private val view: NumericEditText,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> view.autoSizeText()
            1 -> {
                val context = view.getContext()
                KeyboardUtils.inputMethodManager(context).showSoftInput(view, 0)
                view.setCursorVisible(true)
                val inputMode = view.inputMode
                if (inputMode == 0) {
                    view.applyInputMode(inputMode)
                }
                view.setSelection(view.getText().toString().length)
            }

            else -> {
                NumericEditText.requestFocusSafely(view)
            }
        }
    }
}
