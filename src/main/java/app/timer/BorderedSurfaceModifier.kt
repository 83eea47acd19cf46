/*
 * Draws an animated bottom indicator line under a composable, styled from text field colors.
 * apply() collects focus from the interaction source and animates the line thickness and color. It
 * passes both animated states to DividerDrawer through drawWithContent, so the line paints over
 * the content. It must run inside composition because it uses animation and remember.
 */
package app.timer

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.unit.Dp

class BorderedSurfaceModifier(
    private val interactionSource: MutableInteractionSource,
    private val isError: Boolean,
    private val focusedThickness: Dp,
    private val unfocusedThickness: Dp,
    private val enabled: Boolean,
    private val colors: TextFieldColors,
    private val horizontalInset: Dp,
) {

    @Composable fun Modifier.apply(): Modifier {
        val isFocused = interactionSource.collectIsFocusedAsState()
        val thickness = animateDpAsState(
            if (isFocused.value || isError) focusedThickness else unfocusedThickness,
        )
        val indicatorColor = animateColorAsState(
            when {
                !enabled -> colors.disabledIndicatorColor
                // Order sets priority: a disabled field keeps the disabled color even with an
                // error, and an error outranks focus.
                isError -> colors.errorIndicatorColor
                isFocused.value -> colors.focusedIndicatorColor
                else -> colors.unfocusedIndicatorColor
            },
        )
        return drawWithContent(
            remember(thickness, indicatorColor, horizontalInset) {
                DividerDrawer(horizontalInset, thickness, indicatorColor)
            },
        )
    }
}
