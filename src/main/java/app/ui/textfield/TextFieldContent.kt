/*
 * Forwards captured text field settings to ViewUtils.TextFieldCore, together with the inner text
 * field given at call time. If no trailing icon was supplied, a ComposeContent built from 5, the
 * shape, the input model and the click handler is used in its place.
 */
package app.ui.textfield

import B0.C0_2
import E1.L_2
import androidx.compose.runtime.Composable
import app.ui.compose.ComposeContent
import app.input.model.BaseInputUiModel
import app.input.model.InteractionState
import app.ui.views.ViewUtils
import group.loading.k_2
import u0.d_2
import v0.Z_2

/**
 * Takes every field setting at construction, so invoke needs only the inner text field slot.
 */
internal class TextFieldContent(
    private val label: String,
    private val inputModel: BaseInputUiModel,
    private val textStyle: L_2,
    private val singleLine: Boolean,
    private val colors: C0_2,
    private val interactionSource: k_2,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val isError: Boolean,
    private val keyboardOptions: d_2,
    private val leadingIcon: @Composable (InteractionState) -> Unit,
    private val trailingIcon: (@Composable (InteractionState) -> Unit)?,
    private val shape: Z_2,
    private val onClick: (Any?) -> Unit,
) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Without a trailing icon the default trailing content is shown.
        val trailing = trailingIcon
            ?: ComposeContent(5, shape, inputModel, onClick)

        // Every constructor value is passed on unchanged except trailingIcon, and innerTextField
        // comes from the caller of invoke.
        ViewUtils.TextFieldCore(
            label = label,
            inputModel = inputModel,
            textStyle = textStyle,
            singleLine = singleLine,
            colors = colors,
            interactionSource = interactionSource,
            enabled = enabled,
            readOnly = readOnly,
            isError = isError,
            keyboardOptions = keyboardOptions,
            leadingIcon = leadingIcon,
            trailingIcon = trailing,
            innerTextField = innerTextField,
        )
    }
}
