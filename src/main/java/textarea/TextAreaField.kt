package textarea

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import app.messenger.query.TextAreaColors
import app.messenger.query.TextFieldDecorator
import textfield.AlertKind
import textfield.TextArea2UiModel

/**
 * The bare field of a text area (app.messenger.query.TextFieldLayout draws it under the floating
 * label, or alone when there is none): a basic text field over [valueState], in the text and cursor
 * colours of [colors], wrapped in the plain decoration (TextFieldDecorator's first form: no
 * container, no indicator, no padding). DISABLED ([state]) switches it off and READ_ONLY keeps it
 * from editing; it is one line unless the model is multiline (then up to maxLines) and, like
 * textarea2, takes at most maxLength characters. Each accepted text goes to [onValueChange], each
 * text layout to [onTextLayout].
 */
@Composable
fun TextAreaField(
    modifier: Modifier,
    config: TextArea2UiModel,
    interactionSource: MutableInteractionSource,
    valueState: MutableState<TextFieldValue>,
    state: AlertKind,
    colors: TextAreaColors,
    keyboardOptions: KeyboardOptions,
    onValueChange: (String) -> Unit,
    onTextLayout: (TextLayoutResult) -> Unit,
) {
    BasicTextField(
        value = valueState.value,
        onValueChange = { changed ->
            if (changed.text.length <= config.maxLength) {
                valueState.value = changed
                onValueChange(changed.text)
            }
        },
        modifier = modifier.fillMaxWidth(),
        enabled = state != AlertKind.DISABLED,
        readOnly = state == AlertKind.READ_ONLY,
        textStyle = LocalTextStyle.current.copy(color = Color(colors.textColor.toULong())),
        keyboardOptions = keyboardOptions,
        singleLine = !config.isMultiline,
        maxLines = if (config.isMultiline) config.maxLines else 1,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(Color(colors.cursorColor.toULong())),
        decorationBox = { innerTextField ->
            TextFieldDecorator(valueState, state, config, colors, interactionSource)(innerTextField)
        },
    )
}
