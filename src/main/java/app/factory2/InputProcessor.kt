/*
 * Turns a new text field value into a result holding the possibly uppercased field value and a
 * `ProcessedInput` that pairs the text with whether it is non-blank.
 */
package app.factory2

import app.input.model.ProcessedInput
import androidx.compose.ui.text.input.TextFieldValue as ItemParams
import java.util.Locale

object InputProcessor : ItemFactory {
    override fun create(
        newValue: ItemParams,
        oldValue: ItemParams,
        upperCase: Boolean,
        position: Int
    ): InputProcessorResult {
        var invoke = newValue
        if (upperCase) {
            // `Locale.ROOT` keeps uppercasing the same on every device locale.
            val upperText = invoke.text.uppercase(Locale.ROOT)
            invoke = invoke.copy(text = upperText)
        }
        // Read after the uppercase step, so `ProcessedInput` sees the same text as the returned
        // field value.
        val text = invoke.text
        return InputProcessorResult(
            invoke,
            ProcessedInput(
                text,
                text,
                text
                    .isNotBlank()
            )
        )
    }
}
