/*
 * Copies each text change into the masked edit text's value and then runs a follow-up action once
 * the change is done. Mode 0 takes the generic masked path, and any other mode takes the
 * phone-number path. Both callbacks run inside runLocked, so edits made while a change is being
 * handled do not start another pass. onTextChanged stores the replace result in cursorPosition,
 * and afterTextChanged passes this watcher to the follow-up action.
 */
package app.callbacks3

import android.text.Editable
import app.dispatch.ActionDispatcher
import app.ui.widgets.SpaceStripFilter
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedPhoneNumberEditText
import callbacks.ChatViewModel as MultiActionLambda

class MaskedTextWatcher(val editText: MaskedEditText, val mode: Int) : GuardedTextWatcher() {
    /**
     * Holds the number returned by the last replace call on the value, and starts at 0.
     */
    var cursorPosition = 0

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        when (
            mode
        ) {
            0 -> {
                runLocked {
                    // When value is null nothing is replaced and cursorPosition keeps its previous
                    // number.
                    editText.value?.apply {
                        cursorPosition = this.replace(start, before, count, text)
                    }
                }
            }

            else -> {
                // Any nonzero mode casts to the phone subclass, so a plain MaskedEditText here
                // throws ClassCastException.
                val phoneEditText = editText as MaskedPhoneNumberEditText
                runLocked {
                    phoneEditText.value?.apply {
                        cursorPosition = this.replace(start, before, count, text)
                    }
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        when (
            mode
        ) {
            0 -> {
                // A new dispatcher is built on each call and gets the editable, the view and this
                // watcher.
                runLocked(ActionDispatcher(29, editable, editText, this)::invoke)
            }

            else -> {
                // Replaces every filter already on the editable with one SpaceStripFilter before
                // the action runs.
                editable.filters = arrayOf(SpaceStripFilter(1))
                runLocked(
                    MultiActionLambda(0, editText as MaskedPhoneNumberEditText, editable, this)::invoke
                )
            }
        }
    }
}
