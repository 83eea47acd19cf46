/*
 * Text watcher built on LockedTextWatcher that, per kind, picks an action to run through
 * runWithLock during or after a text change. Kind 0 reports the field's current value to its focus
 * callback. Kind 1 rechecks a TextField. Kind 2 runs a mask update during changes and a form
 * action after them. Kind 3 caps the length before filtering the input. Other kinds fall back to
 * the base behaviour.
 */
package app.ui.focus

import android.text.Editable
import android.text.InputFilter
import app.flow.collectors.CardTransferFragment
import app.formactions.FormActionLambda
import app.list.ValuePair
import app.ui.widgets.MaskUpdateAction
import app.ui.widgets.LockedTextWatcher
import kz.garroro.mobile.view.fields.TextField
import kz.garroro.mobile.core_common.view.widgets.MaskedDateEditText

class DispatchingTextWatcher(private val target: Any?, private val kind: Int) : LockedTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        when (kind) {
            1 -> runWithLock { (target as TextField).apply { check() } }
            2 -> runWithLock(FormActionLambda(28, s, target))
            3 -> {
                target as CardTransferFragment
                // Replacing the filters on every change drops any other filters on the editable.
                // It also makes later edits, including any made by filterInputText, follow the
                // fragment's current amountMaxLength.
                s.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(target.amountMaxLength))
                runWithLock { target.filterInputText(s) }
            }
            else -> super.afterTextChanged(s)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> runWithLock {
                target as TextInputField
                // focusCallback is optional, and without it the change is ignored. Kind 0 acts
                // only here, since afterTextChanged falls back for it.
                target.focusCallback?.invoke(ValuePair(target, target.fieldValue.toString()))
            }
            2 -> runWithLock(MaskUpdateAction(target, s, start, before, count, 0))
            else -> super.onTextChanged(s, start, before, count)
        }
    }
    
}
