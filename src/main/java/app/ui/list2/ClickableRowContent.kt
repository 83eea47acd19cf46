/*
 * Draws one suggestion chip as a centered Box whose background follows the expanded state and
 * which reacts to clicks without a ripple. The click goes through a mode-0 ActionLambda that calls
 * onClick with the chip and its index. Accessibility text comes from SemanticsLabelSetter2, which
 * replaces the semantics of the inner ChipSuggestContent.
 */
package app.ui.list2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import chip.ChipSuggest
import extensions.dimen
import extensions.noRippleClickable
import suggestions.ChipSuggestContent

// Chip body: background by expanded state, click without ripple and custom semantics
class ClickableRowContent(
    val modifier: Modifier,
    val isExpanded: State<Boolean>,
    val interactionSource: MutableInteractionSource,
    val checked: Boolean,
    val onClick: ((ChipSuggest, Int) -> Unit)?,
    val item: ChipSuggest,
    val index: Int,
    val ctx: Context
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // Read on each recomposition because isExpanded is State, so toggling it repaints the chip
        // with the other color.
        val backgroundColor = if (isExpanded.value) colorResource(2131099707) else colorResource(2131099705)
        val shape = RoundedCornerShape(dimensionResource(2131165190))
        val sizedModifier = modifier
            .background(backgroundColor, shape)
            .wrapContentSize()
            .widthIn(min = 60.dp)
        // Remembered on onClick, item and index, so the same handler object survives
        // recompositions until one of them changes. The cast only narrows the Unit-returning mode
        // 0 branch to () -> Unit.
        @Suppress("UNCHECKED_CAST")
        val clickHandler = remember(onClick, item, index) { ActionLambda(onClick, item, index, 0) } as () -> Unit
        val clickableModifier = sizedModifier.noRippleClickable(interactionSource, checked, clickHandler)
        val semantics = remember(isExpanded, ctx, checked, item) {
            SemanticsLabelSetter2(isExpanded, ctx, checked, item)
        }
        // clearAndSetSemantics drops whatever the child content exposes, so screen readers hear
        // only the role, state and description set here.
        Box(modifier = clickableModifier.clearAndSetSemantics(semantics), contentAlignment = Alignment.Center) {
            ChipSuggestContent(
                Modifier.padding(horizontal = dimen(2131165278), vertical = dimen(2131165277)),
                item,
                0
            )
        }
    }
}
