/*
 * Builds the animated-content lambda that draws a loading button for each ButtonState the
 * animation targets. DEFAULT draws a full-width box with click handling disabled. LOADING fills
 * the box with a colour chosen from the button's style and nests LoadingButtonSpinner inside. Both
 * branches pass the spinner and onAnimationEnd to ViewUtils.i, so the end callback is supplied in
 * either state.
 */
package app.services.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.buttons.ViewUtils
import model.mode.ButtonState
import app.buttons.state.ButtonStyle
import app.buttons.state.LoadingButtonState
import app.graphics.AlphaColor
import app.graphics.ColorValue
import app.layout.AlignmentConstants
import spinner.model.Spinner2UiModel
import app.sheet.ColorTheme

internal fun LoadingButtonContent(
    buttonState: LoadingButtonState,
    onAnimationEnd: () -> Unit,
    buttonEventCallbacks: Spinner2UiModel
): @Composable AnimatedContentScope.(ButtonState) -> Unit = { targetState ->
    when (targetState) {
        // Uses clickable with enabled set to false, so this box has a click modifier that never
        // fires its empty handler.
        ButtonState.DEFAULT -> Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = false,
                    onClick = { }
                ),
            contentAlignment = AlignmentConstants.idleContentAlignment
        ) {
            ViewUtils.i(buttonState.spinner, onAnimationEnd) { }
        }
        ButtonState.LOADING -> {
            // The colour is chosen from buttonState.state, not from targetState. While the
            // animation is heading to LOADING but the state object says otherwise, the default
            // background is used. For example, with state LOADING and style PRIMARY,
            // colorOf(2131099761) is used, and any other style falls to
            // ColorValue.defaultBackground.
            val backgroundColor = when {
                buttonState.state == ButtonState.LOADING && buttonState.style == ButtonStyle.PRIMARY -> {
                    ColorTheme.colorOf(2131099761)
                }

                buttonState.state == ButtonState.LOADING && buttonState.style == ButtonStyle.SECONDARY -> {
                    ColorTheme.colorOf(2131099756)
                }

                else -> ColorValue.defaultBackground
            }
            // This clickable is enabled with a no-op handler, so a tap on the loading box is
            // handled here and does nothing.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor, AlphaColor.backgroundShape)
                    .clickable(
                        onClick = { }
                    ),
                contentAlignment = AlignmentConstants.loadingContentAlignment
            ) {
                ViewUtils.i(buttonState.spinner, onAnimationEnd) {
                    // The spinner only appears in the LOADING branch and receives the same
                    // callbacks model the caller passed in.
                    LoadingButtonSpinner(
                        buttonState = buttonState,
                        buttonEventCallbacks = buttonEventCallbacks
                    )
                }
            }
        }
    }
}
