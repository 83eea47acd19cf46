/*
 * Acts as one callback whose branch is chosen by kind. Kinds 0 and 1 store or adjust state on a
 * focus change and forward the focus flag, and any other kind sets state to true and forwards the
 * input.
 */
package app.ui.textfield

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.input.model.ProcessedInput

internal class FocusChangeHandler(
    private val kind: Int,
    private val state: MutableState<Any?>,
    private val onValueChange: ((Any?) -> Unit)?,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                state.value = (arg as FocusState).isFocused
                onValueChange?.invoke(state.value)
            }
            1 -> {
                val fs = arg as FocusState
                // On gaining focus the cursor is moved to the end of the text.
                if (fs.isFocused) {
                    val params = state.value as TextFieldValue
                    val len = params.annotatedString.text.length
                    // For the text "abc", the selection becomes TextRange(3, 3), a collapsed
                    // cursor after the last character.
                    state.value = params.copy(selection = TextRange(len, len))
                }
                onValueChange?.invoke(fs.isFocused)
            }
            else -> {
                val input = arg as ProcessedInput
                state.value = true
                // In this branch, onValueChange must be non-null, or the !! throws.
                onValueChange!!.invoke(input)
            }
        }
        return Unit
    }
}
