/*
 * Lays out one affix slot of a text field by centering the supplied content in a Box padded with
 * dimension resources. The content receives an InteractionState built from the hint, the field
 * model's current state and the enabled flag.
 */
package app.ui.textfield

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.input.model.BaseInputUiModel
import app.input.model.InteractionState
import androidx.compose.ui.unit.dp
import app.sheet.dpDimension

internal class AffixSlotContent(
    private val hint: String,
    private val fieldState: BaseInputUiModel,
    private val enabled: Boolean,
    private val content: @Composable (InteractionState) -> Unit,
    private val kind: Int,
) {

    /**
     * Because invoke is an operator, an instance can be called like a composable function with no
     * arguments.
     */
    @Composable
    operator fun invoke() {
        // Kind 0 has the wider spacing at the start, any other kind at the end.
        Box(
            modifier = Modifier.padding(
                start = dpDimension(
                    if (kind == 0) R.dimen.spacing_m else R.dimen.spacing_xs,
                ).dp,
                end = dpDimension(
                    if (kind == 0) R.dimen.spacing_xs else R.dimen.spacing_m,
                ).dp,
            ),
            contentAlignment = Alignment.Center,
        ) {
            // A fresh InteractionState is built each time this Box composes, from the values
            // captured at construction.
            content(InteractionState(hint, fieldState.state, enabled))
        }
    }
}
