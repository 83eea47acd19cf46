/*
 * Builds the decoration box for a text field in one of two styles: a borderless box with
 * transparent container and indicators and no padding, or an outlined single-line box with a
 * placeholder, a leading icon and a clear button. Each public constructor fixes the kind flag and
 * fills only the fields its style reads, leaving the rest null. Calling the instance as a
 * composable with the inner text field dispatches on that flag to the matching Material 3
 * DecorationBox.
 */
package app.messenger.query

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.compose.icon.IconSlotPresets as ServiceCardContent
import androidx.compose.material3.ExperimentalMaterial3Api
import app.messenger.query.TextAreaColors as CardValue
import textfield.AlertKind
import textfield.TextArea2UiModel

/**
 * Decorates a text field; the [kind] selects which of the two decorations runs.
 */
class TextFieldDecorator private constructor(
    private val kind: Int,
    private val valueState: MutableState<TextFieldValue>?,
    private val state: AlertKind?,
    private val textArea: TextArea2UiModel?,
    private val colors: CardValue?,
    private val interactionSource: MutableInteractionSource,
    private val text: String?,
    private val fieldColors: TextFieldColors?,
    private val placeholder: String?,
    private val onClick: (() -> Unit)?,
) {

    /**
     * Sets kind 0, the borderless style; the outlined-style fields stay null.
     */
    constructor(
        valueState: MutableState<TextFieldValue>,
        state: AlertKind,
        textArea: TextArea2UiModel,
        colors: CardValue,
        interactionSource: MutableInteractionSource,
    ) : this(0, valueState, state, textArea, colors, interactionSource, null, null, null, null)

    /**
     * Sets kind 1, the outlined style; the value state, field state, model and custom colors stay
     * null, so this style never reads them.
     */
    constructor(
        text: String,
        interactionSource: MutableInteractionSource,
        fieldColors: TextFieldColors,
        placeholder: String,
        onClick: () -> Unit,
    ) : this(1, null, null, null, null, interactionSource, text, fieldColors, placeholder, onClick)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Any kind other than 0 takes the outlined branch; only the two public constructors set
        // kind, to 0 or 1.
        when (kind) {
            0 -> {
                // The !! assertions in each branch rely on the constructor pairing; a field left
                // null for the other style would throw NullPointerException here.
                val contentColors = colors!!
                // Enabled unless the state is DISABLED, so READ_ONLY still draws as enabled;
                // single-line is the inverse of the model's isMultiline. Every text color slot
                // gets the same textColor, passed as the packed ULong that Color(ULong) takes, so
                // focus and error changes never recolor the text.
                TextFieldDefaults.DecorationBox(
                    value = valueState!!.value.text,
                    innerTextField = innerTextField,
                    enabled = state != AlertKind.DISABLED,
                    singleLine = !textArea!!.isMultiline,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = false,
                    label = null,
                    supportingText = null,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = Color(contentColors.textColor.toULong()),
                        unfocusedTextColor = Color(contentColors.textColor.toULong()),
                        disabledTextColor = Color(contentColors.textColor.toULong()),
                        errorTextColor = Color(contentColors.textColor.toULong()),
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                        cursorColor = Color(contentColors.cursorColor.toULong()),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        errorIndicatorColor = Color.Transparent,
                    ),
                    contentPadding = PaddingValues(0.dp),
                )
            }

            else -> {
                // Unwraps all four outlined-style fields up front so the lambdas below capture
                // plain non-null values.
                val value = text!!
                val safeOnClick = onClick!!
                val contentColors = fieldColors!!
                val hint = placeholder!!
                // Always enabled, single-line and error-free, with 12 dp vertical padding; the
                // container is drawn with the same colors and interaction source as the box.
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = { Text(hint) },
                    leadingIcon = ServiceCardContent.primaryLambda as @Composable () -> Unit,
                    trailingIcon = {
                        if (value.isNotEmpty()) {
                            // The clear button shows only while the value is non-empty; for an
                            // empty string the trailing slot draws nothing, and tapping the button
                            // runs onClick.
                            IconButton(onClick = safeOnClick) {
                                // A null description gives the icon no label for accessibility
                                // services.
                                Icon(Icons.Filled.Close, contentDescription = null)
                            }
                        }
                    },
                    colors = contentColors,
                    contentPadding = PaddingValues(vertical = 12.dp),
                    container = {
                        OutlinedTextFieldDefaults.Container(
                            enabled = true,
                            isError = false,
                            interactionSource = interactionSource,
                            colors = contentColors,
                        )
                    },
                )
            }
        }
    }
}
