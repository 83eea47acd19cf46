/*
 * Data cell that renders the product card skeleton for an optional type with the given modifier;
 * equality depends on type alone.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import productcard.ProductCardSkeleton

data class ProductCardCell(val type: ProductCardType?) : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = ProductCardSkeleton(
        type,
        modifier
    )

    override fun toString(): String = "ProductCard(type=$type)"
}
