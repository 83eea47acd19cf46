/*
 * Singleton cell that renders the rest card skeleton with the given modifier and ignores the
 * delegate.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import restcard.RestCardSkeleton

object RestCardCell : ComposeCell() {
    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) {
        RestCardSkeleton(modifier)
    }

    /**
     * Every RestCardCell compares equal, which matches the constant hash.
     */
    override fun equals(other: Any?): Boolean = this === other || other is RestCardCell

    override fun hashCode(): Int = -295594740

    override fun toString(): String = "RestCard"
}
