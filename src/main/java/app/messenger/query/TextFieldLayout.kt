/*
 * Composes a text area field with an optional label above it whose alpha, text style and top
 * padding animate together between a resting and a floating look. The label is drawn only for a
 * non-blank label; otherwise the field is laid out alone. A single Animatable holds the alpha,
 * FocusAlphaAnimator drives it whenever focus or the has-text flag changes, and style and padding
 * are derived from it on each recomposition. The focus state is shared with the caller and is
 * cleared here for disabled or read-only fields.
 */
package app.messenger.query

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import textarea.TextAreaField
import textfield.AlertKind
import textfield.TextArea2UiModel
import theme.AppTypography
import typography.textStyleOf
import androidx.compose.foundation.text.KeyboardOptions as Z_2
import app.messenger.query.TextAreaColors as CardValue
import androidx.compose.ui.graphics.Color

/**
 * Lays out a text field with an animated label above it.
 */
class TextFieldLayout(
    private val config: TextArea2UiModel,
    private val valueState: MutableState<TextFieldValue>,
    private val labelState: MutableState<AlertKind>,
    private val focusedState: MutableState<Boolean>,
    private val colors: CardValue,
    private val focusRequester: FocusRequester,
    private val interactionSource: MutableInteractionSource,
    private val textStyle: Z_2,
    private val onValueChange: (String) -> Unit,
    private val onTextLayout: (TextLayoutResult) -> Unit,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val labelText = config.label
        if (labelText != null && !labelText.isBlank()) {
            val density = LocalDensity.current
            val labelOffset = dimensionResource(2131165277)
            val isEmpty = valueState.value.text.isBlank()
            val hasText = !isEmpty
            // Starts hidden only for an unfocused, blank field; remember keeps this first value,
            // and later changes come from the animator.
            val initialAlpha = if (!focusedState.value && isEmpty) 0.0f else 1.0f
            val alpha = remember { Animatable(initialAlpha) }
            val floatingStyle = textStyleOf(AppTypography.floatingLabel())
            val restingStyle = textStyleOf(AppTypography.restingLabel())
            // The label style and offset follow the alpha between the resting and the floating position.
            val labelStyle = remember(alpha.value) {
                // The lerp fraction is the alpha itself: 0.25 gives a style a quarter of the way
                // from resting to floating.
                derivedStateOf { lerp(restingStyle, floatingStyle, alpha.value) }
            }
            val labelPadding = remember(alpha.value) {
                // Padding shrinks as alpha rises: alpha 0 gives the full dimension offset, 0.5
                // half of it, 1 none.
                derivedStateOf { labelOffset * (1.0f - alpha.value) }
            }
            val textMeasurer = rememberTextMeasurer()
            // Measures the label in the floating style within the box's max width so the field
            // below reserves its height; it is remeasured only when the label, style, width or
            // density change.
            val labelHeight = remember(config.label, floatingStyle, scope.constraints.maxWidth, density) {
                val constraints = Constraints(maxWidth = scope.constraints.maxWidth)
                val height = textMeasurer.measure(labelText, floatingStyle, constraints = constraints).size.height
                with(density) { height.toDp() }
            }
            // Restarts on each focus or has-text change, cancelling any running animation; hasText
            // is passed as the animator's enabled flag.
            LaunchedEffect(focusedState.value, hasText) {
                FocusAlphaAnimator(hasText, alpha, focusedState, labelState)
            }
            Text(
                text = labelText,
                modifier = Modifier.fillMaxWidth().padding(top = labelPadding.value),
                color = Color(colors.labelColor.toULong()),
                textAlign = TextAlign.Start,
                style = labelStyle.value,
            )
            // The field sits below the label by a fixed dimension plus the measured label height,
            // regardless of the current alpha.
            TextAreaField(
                Modifier.focusRequester(focusRequester)
                    .padding(top = dimensionResource(2131165276) + labelHeight),
                config,
                interactionSource,
                valueState,
                labelState.value,
                colors,
                textStyle,
                onValueChange,
                onTextLayout,
            )
        } else {
            TextAreaField(
                Modifier.focusRequester(focusRequester),
                config,
                interactionSource,
                valueState,
                labelState.value,
                colors,
                textStyle,
                onValueChange,
                onTextLayout,
            )
        }
        // Runs in both branches: whenever focus changes, a DISABLED or READ_ONLY field has its
        // focus flag reset to false.
        LaunchedEffect(focusedState.value) {
            if (labelState.value == AlertKind.DISABLED || labelState.value == AlertKind.READ_ONLY) {
                focusedState.value = false
            }
        }
    }
}
