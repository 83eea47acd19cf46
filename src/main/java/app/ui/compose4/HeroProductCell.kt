/*
 * Singleton cell that renders the hero product skeleton with the modifier and a true flag; the
 * delegate is ignored.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.HeroProductSkeleton

object HeroProductCell : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = HeroProductSkeleton(modifier, true)

    /**
     * Every HeroProductCell reference compares equal, which matches the fixed hash.
     */
    override fun equals(other: Any?): Boolean = this === other || other is HeroProductCell

    override fun hashCode(): Int = 229725837

    override fun toString(): String = "HeroProduct"
}
