package textinput

import kz.garroro.mobile.core_common.view.widgets.NumericEditText

/**
 * The work a [NumericEditText] posts to its own message queue, so it runs after the pending
 * layout pass:
 * - kind 0, after setFieldValue has rewritten the text under the watcher's lock (where the
 *   watcher's own refit after each edit is skipped): the text size is refitted to the new width
 *   (autoSizeText, which reads the measured width);
 * - kind 2, dismiss(): the field takes the focus and the keyboard opens
 *   (NumericEditText.requestFocusSafely), as the other form fields' dismiss does.
 */
class NumericEditTextRunnable(private val view: NumericEditText, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> view.autoSizeText()
            else -> NumericEditText.requestFocusSafely(view)
        }
    }
}
