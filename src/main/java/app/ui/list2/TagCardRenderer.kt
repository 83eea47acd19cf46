/*
 * Renders one row of a lazy list, where _disambiguation fixes how each element of
 * _productTypeDescription and the shared _backgroundColor are cast. Mode 0 shows ChipSuggest items
 * wired to a nullable click callback. Mode 1 lets each ItemRenderer draw itself, with events sent
 * to a ContactsCallbacks bound to a ContactsFragment. Any other mode draws Order cards through
 * renderOrderCard. The index comes from the lazy list and must be valid for the list, and a
 * mismatch between mode and element type throws ClassCastException.
 */
package app.ui.list2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.order.Order
import app.sheets2.AppUtilsCompose
import app.ui.callback.ItemRenderer
import app.ui.callbacks.IndexCallback
import ui.product.ParcelableStatus
import ui.product.ProductCardUiModel
import chip.ChipSuggest
import contacts.ui.ContactsCallbacks
import contacts.ui.ContactsFragment
import extensions.borderOutline
import stroke.outlineStroke
import suggestions.ChipSuggestItem
import typography.counterTextStyle
import typography.titleTextStyle

// Lazy list item content; the mode selects whether the list holds chips, renderers or orders
class TagCardRenderer(
    val _productTypeDescription: List<*>,
    val _backgroundColor: Any?,
    val _disambiguation: Int
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        when (_disambiguation) {
            0 -> {
                val item = _productTypeDescription[index] as ChipSuggest
                // Wrapping the nullable callback in a remembered non-null lambda keeps onClick
                // stable while c is unchanged and turns clicks into no-ops when c is null.
                @Suppress("UNCHECKED_CAST")
                val c = _backgroundColor as ((ChipSuggest, Int) -> Unit)?
                val onClick: (ChipSuggest, Int) -> Unit = remember(c) {
                    { chip, position -> c?.invoke(chip, position) }
                }
                ChipSuggestItem(chip = item, index = index, onClick = onClick)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val r = _productTypeDescription[index] as ItemRenderer<Any?>
                val fragment = _backgroundColor as ContactsFragment
                // Remembered per fragment, so recompositions reuse one ContactsCallbacks instead
                // of building a new one each time.
                val callback = remember(fragment) { ContactsCallbacks(fragment, 0) }
                // Each value the renderer emits is handed to the same callback object.
                r.render(Modifier) { callback(it) }
            }

            else -> {
                val o = _productTypeDescription[index] as Order
                renderOrderCard(o, index)
            }
        }
    }

    @Composable
    private fun renderOrderCard(o: Order, index: Int) {
        // Border and background use the same corner radius, so the outline and the fill line up.
        val stroke = outlineStroke(colorResource(2131099697), 1.dp)
        val cardModifier = Modifier
            .border(stroke, RoundedCornerShape(dimensionResource(2131165190)))
            .background(colorResource(2131099676), RoundedCornerShape(dimensionResource(2131165190)))
            .padding(dimensionResource(2131165278))
        @Suppress("UNCHECKED_CAST")
        val onItemClick = _backgroundColor as (Int) -> Unit
        // Keyed on onItemClick and index, so a row recomposed with a new index gets a fresh
        // IndexCallback.
        val onClick = remember(onItemClick, index) { IndexCallback(index, onItemClick) }
        Column(
            modifier = cardModifier.clickable(onClick = onClick as () -> Unit),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(2131165278))
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(2131165277)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // At most two image previews, the remainder is shown as a "+N" counter
                val imgs = o.images.take(2)
                // For example, five images show two previews and "+3"; two or fewer images give
                // rest 0 and no counter box.
                val rest = o.images.size - imgs.size
                // A fixed 64 dp square, outlined in the same color as the card border.
                val counterModifier = Modifier
                    .size(64.dp)
                    .borderOutline(colorResource(2131099697), RoundedCornerShape(dimensionResource(2131165189)))
                    .padding(dimensionResource(2131165276))
                // Each preview is a ProductCard at size XS, built from the image URL alone.
                for (image in imgs) {
                    AppUtilsCompose.ProductCard(
                        ProductCardUiModel(
                            imageUrl = image,
                            size = ParcelableStatus.XS
                        )
                    )
                }
                if (rest != 0) {
                    Box(modifier = counterModifier, contentAlignment = Alignment.Center) {
                        val counterStyle = counterTextStyle()
                        Text(text = "+$rest", color = colorResource(2131099745), style = counterStyle)
                    }
                }
            }
            // The order's display text sits below the image row, spaced by the Column's
            // arrangement.
            val titleStyle = titleTextStyle()
            val titleColor = colorResource(2131099751)
            Text(text = o.displayText, color = titleColor, style = titleStyle)
        }
    }
}
