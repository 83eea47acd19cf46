/*
 * Pairs the updated text field value with its processed input.
 */
package app.factory2

import app.input.model.ProcessedInput
import androidx.compose.ui.text.input.TextFieldValue as ItemParams

data class InputProcessorResult(
    val textFieldValue: ItemParams,
    val processedInput: ProcessedInput,
)
