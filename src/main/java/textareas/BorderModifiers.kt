@file:JvmName("BorderModifiers")

package textareas

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import app.messenger.query.TextAreaColors
import app.messenger.query.TextFieldLayout
import textfield.AlertKind
import textfield.TextArea2UiModel

/**
 * A text area field with its floating label (app.messenger.query.ContentBinder is its restart
 * lambda): the text in [valueState], its state (enabled, disabled, read-only, error) in
 * [alertState], drawn in [colors] by app.messenger.query.TextFieldLayout inside a box that
 * tracks whether the field holds the focus (the label floats while it does). The focus requester,
 * the interaction source and the focus flag live as long as the field. Each accepted text goes to
 * [onValueChange], each text layout to [onTextLayout].
 */
@Composable
fun TextAreaField(
    modifier: Modifier = Modifier,
    config: TextArea2UiModel,
    valueState: MutableState<TextFieldValue>,
    alertState: MutableState<AlertKind>,
    colors: TextAreaColors,
    keyboardOptions: KeyboardOptions,
    onValueChange: (String) -> Unit,
    onTextLayout: (TextLayoutResult) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val focusedState = remember { mutableStateOf(false) }
    BoxWithConstraints(modifier.onFocusChanged { focusedState.value = it.hasFocus }) {
        TextFieldLayout(
            config,
            valueState,
            alertState,
            focusedState,
            colors,
            focusRequester,
            interactionSource,
            keyboardOptions,
            onValueChange,
            onTextLayout,
        )(this)
    }
}
