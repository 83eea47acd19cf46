/*
 * Splits each numeric edit into three locked steps sharing this watcher's state: beforeTextChanged
 * fills chars and cursorPosition via CharBufferBuilder, onTextChanged passes the new text to
 * ActionLambda, and afterTextChanged hands the editable and view to a deferred action.
 */
package app.ui.widgets

import app.dispatch.ActionDispatcher as DeferredAction
import android.text.Editable
import app.ui.list2.ActionLambda
import kz.garroro.mobile.core_common.view.widgets.NumericEditText

class NumericTextWatcher(
    private val view: NumericEditText
) : LockedTextWatcher() {
    var cursorPosition: Int
    var previousText: String
    /**
     * Set first by beforeTextChanged; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chars: CharArray

    init {
        cursorPosition = -1
        previousText = ""
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        runWithLock(CharBufferBuilder(this, s, count, after, start, view))
    }

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        runWithLock(ActionLambda(sequence, start, this))
    }

    override fun afterTextChanged(s: Editable) {
        runWithLock(DeferredAction(7, s, this, view))
    }
}
