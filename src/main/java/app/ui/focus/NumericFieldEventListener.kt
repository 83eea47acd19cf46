/*
 * Handles events from a NumericTextField, picked by eventType. With 0 it only casts the event to
 * ValuePair. With any other value it treats the event as a ViewFlag, moves the cursor to the end
 * of the text when the flag is visible, then wraps the flag with this field and passes it to the
 * field's callback.
 */
package app.ui.focus

import app.list.ValuePair
import app.list.ViewFlag
import kz.garroro.mobile.core_common.view.fields.NumericTextField

class NumericFieldEventListener(private val field: NumericTextField, private val eventType: Int) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        when (eventType) {
            0 -> {
                // Value events need no handling here.
                event as ValuePair<*, *>
            }
            else -> {
                val viewFlag = event as ViewFlag
                if (viewFlag.isVisible) {
                    val editText = field.textView
                    val length = editText.text.toString().length
                    editText.setSelection(length)
                }
                val callback = field.callback
                if (callback != null) {
                    // The new flag carries this field instead of the original source, keeping the
                    // isVisible value.
                    val wrapped = ViewFlag(field, viewFlag.isVisible)
                    callback.invoke(wrapped)
                }
            }
        }
    }
}
