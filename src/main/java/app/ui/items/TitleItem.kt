/*
 * Renders a title row as a card whose corner rounding follows its position type, clipped to that
 * shape and marked as an accessibility heading. A list host calls render with a modifier and an
 * action callback, and this item ignores the callback. The corner type comes from the constructor
 * and is kept in saveable state, so it survives recreation.
 */
package app.ui.items

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.ui.bridge2.CornersType
import app.ui.callback.ItemRenderer
import com.bumptech.glide.StatusIconCard
import kz.garroro.mobile.R
import ui.model.TitleUiModel

data class TitleItem(
    val title: TitleUiModel,
    val cornersType: CornersType
) : ItemRenderer<Any?> {

    @Composable
    override fun render(modifier: Modifier, onAction: (Any?) -> Unit) {
        // With no keys, rememberSaveable holds the first cornersType seen in this composition
        // slot, and a later instance with a different cornersType in the same slot does not
        // replace it.
        val currentCornersType by rememberSaveable { mutableStateOf(cornersType) }
        val radius = dimensionResource(R.dimen.standard_margin_medium)

        // TOP rounds only the upper corners, ALL rounds all four, and NONE leaves square edges.
        val shape: Shape = when (currentCornersType) {
            CornersType.TOP -> RoundedCornerShape(topStart = radius, topEnd = radius)
            // BOTTOM rounds only the two lower corners.
            CornersType.BOTTOM -> RoundedCornerShape(bottomEnd = radius, bottomStart = radius)
            CornersType.ALL -> RoundedCornerShape(radius)
            CornersType.NONE -> RectangleShape
        }

        // Clipping comes before the semantics, so the card's drawing and touch area follow the
        // rounded shape; mergeDescendants = false keeps child nodes separate for accessibility.
        val cardModifier = modifier
            .clip(shape)
            .semantics(mergeDescendants = false) { heading() }

        StatusIconCard(cardModifier, title)
    }
}
