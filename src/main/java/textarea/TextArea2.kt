package textarea

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import textfield.AlertKind
import textfield.TextArea2UiModel

/**
 * The design-system text area (DsTextArea2 draws it): a field with the model's label and hint,
 * taking at most [TextArea2UiModel.maxLength] characters, on one line unless it is multiline (then
 * up to maxLines), with a "length/maxLength" counter under it when it has one. DISABLED switches
 * the field off and READ_ONLY shows it without editing. Each accepted change goes to
 * [onTextChangedListener]; focus changes go to [onFocusChangedListener]. The shown text starts from
 * [value] and follows the user's typing until the view gives it a new value.
 */
@Composable
fun textarea2(
    data: TextArea2UiModel,
    value: String,
    keyboardOptions: KeyboardOptions?,
    onTextChangedListener: ((String) -> Unit)?,
    onFocusChangedListener: ((Boolean) -> Unit)?,
) {
    var text by remember(value) { mutableStateOf(value) }
    OutlinedTextField(
        value = text,
        onValueChange = { changed ->
            if (changed.length <= data.maxLength) {
                text = changed
                onTextChangedListener?.invoke(changed)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { onFocusChangedListener?.invoke(it.isFocused) },
        enabled = data.state != AlertKind.DISABLED,
        readOnly = data.state == AlertKind.READ_ONLY,
        label = data.label?.let { label -> { Text(label) } },
        placeholder = data.hint?.let { hint -> { Text(hint) } },
        supportingText = if (data.hasCounter) {
            { Text("${text.length}/${data.maxLength}") }
        } else null,
        keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
        singleLine = !data.isMultiline,
        maxLines = if (data.isMultiline) data.maxLines else 1,
    )
}
