/*
 * Draws a product card's loading placeholder: one full-width skeleton box with 16 dp rounded
 * corners, whose height follows the card type.
 */
package productcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock
import app.ui.compose4.ProductCardType

/** Loading placeholder of a product card; a VERTICAL card is taller. */
@Composable
fun ProductCardSkeleton(type: ProductCardType?, modifier: Modifier = Modifier) {
    // Only VERTICAL gets 180 dp; any other type, or a null type, gets 88 dp.
    val height = if (type == ProductCardType.VERTICAL) 180.dp else 88.dp
    Box(modifier.fillMaxWidth().height(height).skeletonBlock(RoundedCornerShape(16.dp)))
}
