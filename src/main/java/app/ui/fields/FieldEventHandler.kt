/*
 * Handles events from a numeric field, with the branch chosen by kind. Kind 0 expects a ValuePair
 * and does nothing more. Any other kind expects a ViewFlag: when the flag is visible it moves the
 * cursor to the end of the text, then it forwards a new ViewFlag naming numericField to the
 * callback, if one is set.
 */
package app.ui.fields

import app.list.ValuePair
import app.list.ViewFlag
import kz.garroro.mobile.core_common.view.widgets.NumericEditText

public final class FieldEventHandler(val numericField: NumericFieldView, val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0         -> {
                // Value changes are accepted without further handling.
                event as ValuePair<*, *>
            }
            else      -> {
                val viewFlag = event as ViewFlag
                if (viewFlag.isVisible) {
                    // Moves the cursor to the end of the entered text.
                    val text = (numericField.binding.listener as NumericEditText).text
                    (numericField.binding.listener as NumericEditText).setSelection(text.toString().length)
                }

                if (numericField.callback != null) {
                    val l = numericField.callback!!
                    l(ViewFlag(numericField, viewFlag.isVisible))
                }
            }
        }
    }
}
