/*
 * Renders a summary model as a letter cell in a list, clipped to a shape chosen from its corners
 * type, with fixed semantics and a click handler built from onAction and the item.
 */
package app.ui.items

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import app.externalcard.ui.FragmentLambda
import app.sheet.CardComponents
import app.ui.bridge2.CornersType
import app.ui.callback.ItemAction
import app.ui.callback.ItemRenderer
import app.backdrop.ComponentMapper
import summary.SummaryModel

data class CellLetterItem(
    val cellLetter: SummaryModel,
    val contact: Contact,
    val cornersType: CornersType
) : ItemRenderer<ItemAction> {


    @Composable
    override fun render(
        modifier: Modifier,
        onAction: (ItemAction) -> Unit
    ) {
        // Recreated only when cornersType.key changes, so a different value with the same key
        // leaves the shape unchanged.
        val currentCornersType by remember (cornersType.key) {
            mutableStateOf(cornersType)
        }

        val corner = dimensionResource(R.dimen.corner_radius)

        // BOTTOM, for instance, rounds bottomStart and bottomEnd by corner_radius and leaves the
        // top corners square.
        val cornerShape = when (currentCornersType) {
            CornersType.ALL -> RoundedCornerShape(corner) // All corners are rounded
            CornersType.BOTTOM -> RoundedCornerShape(
                bottomEnd = corner,
                bottomStart = corner
            ) // Only bottom corners are rounded
            CornersType.NONE -> RectangleShape // No corners are rounded
            CornersType.TOP -> RoundedCornerShape(topStart = corner, topEnd = corner) // Only top corners are rounded
        }

        val modifier = modifier.clip(cornerShape)

        // Remembered with no keys, so the semantics properties are read once and reused for the
        // composable's lifetime.
        val semanticsProperties = remember { ComponentMapper.ROLE_SEMANTICS }

        // mergeDescendants is false, so child nodes keep their own semantics instead of being
        // merged into this one.
        val modifier2 = modifier
            .semantics(mergeDescendants = false, properties = semanticsProperties)


        val onClick: () -> Unit = remember(onAction, this) {
            FragmentLambda(
                21,
                onAction,
                this@CellLetterItem
            ) as () -> Unit
        }
        CardComponents.ThemedContent(modifier2, cellLetter, onClick)
    }
}
