/*
 * Keeps a masked field's model in step with edits: onTextChanged passes each change to the field's
 * value object and stores the cursor position it returns, then afterTextChanged hands the
 * editable, the field and this watcher to a deferred action. Mode 0 works on any MaskedEditText;
 * other modes cast the field to MaskedPhoneNumberEditText. Each step runs through runWithLock.
 */
package app.ui.widgets

import app.dispatch.ActionDispatcher as DeferredAction
import android.text.Editable
import kz.garroro.mobile.core_common.view.widgets.MaskedEditText
import kz.garroro.mobile.core_common.view.widgets.MaskedPhoneNumberEditText

class MaskedTextWatcher(
    private val editText: MaskedEditText,
    private val mode: Int
) : LockedTextWatcher() {
    var cursorPosition: Int = 0

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> runWithLock {
                editText.value?.let {
                    // The position returned by replace becomes the cursor position; nothing is
                    // stored when value is null.
                    cursorPosition = it.replace(start, before, count, s)
                }
                // Unit makes the locked block return nothing, since let yields an Int or null.
                Unit
            }

            else -> {
                val maskedEditText = editText as MaskedPhoneNumberEditText
                runWithLock {
                    maskedEditText.value?.let {
                        cursorPosition = it.replace(start, before, count, s)
                    }
                    Unit
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        when (mode) {
            0 -> runWithLock(DeferredAction(5, s, editText, this))

            else -> {
                s.filters = arrayOf(SpaceStripFilter(0))
                runWithLock(DeferredAction(6, editText as MaskedPhoneNumberEditText, s, this))
            }
        }
    }
}
