/*
 * Singleton cell that renders the category card skeleton with the given modifier; the delegate is
 * never called.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import categorycard.CategoryCardSkeleton

object CategoryCardCell : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = CategoryCardSkeleton(modifier)

    /**
     * Any CategoryCardCell compares equal, which is consistent with the constant hash.
     */
    override fun equals(other: Any?): Boolean = this === other || other is CategoryCardCell

    override fun hashCode(): Int = 151850294

    override fun toString(): String = "CategoryCard"
}
