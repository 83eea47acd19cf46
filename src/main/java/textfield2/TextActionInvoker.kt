/*
 * Runs one TextFieldSelectionManager action chosen by actionId. Ids 0 to 3 cut, enter selection
 * mode, copy or paste, and return true. Ids 4 to 6 copy, paste or cut, then hide the selection
 * toolbar and return Unit. Any other id, negatives included, selects all and returns Unit, so
 * callers get a Boolean or Unit depending on the id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package textfield2

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import kotlin.Unit

internal class TextActionInvoker(
    private val textInputSession: TextFieldSelectionManager,
    private val actionId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when(actionId){
            0 -> {
                textInputSession.cut()
                return true
            }
            1 -> {
                textInputSession.enterSelectionMode(true)
                return true
            }
            2 -> {
                textInputSession.copy(true)
                return true
            }
            3 -> {
                textInputSession.paste()
                return true
            }
            4 -> {
                textInputSession.copy(true)
                textInputSession.hideSelectionToolbar()
                return Unit
            }
            5 -> {
                textInputSession.paste()
                textInputSession.hideSelectionToolbar()
                return Unit
            }
            6 -> {
                textInputSession.cut()
                textInputSession.hideSelectionToolbar()
                return Unit
            }
        }
        textInputSession.selectAll()
        return Unit
    }
}
