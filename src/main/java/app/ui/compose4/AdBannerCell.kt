/*
 * Singleton cell that draws the ad banner skeleton with the given modifier and ignores the
 * delegate.
 */
package app.ui.compose4

import adbanner.AdBannerSkeleton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AdBannerCell : ComposeCell() {
    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) = AdBannerSkeleton(modifier = modifier)

    /**
     * Any AdBannerCell reference compares equal, which matches the constant hash.
     */
    override fun equals(other: Any?): Boolean = this === other || other is AdBannerCell

    override fun hashCode(): Int = 2129782071

    override fun toString(): String = "AdBanner"
}
