/*
 * Singleton cell that draws the segmented control skeleton with the supplied modifier; the
 * delegate argument is never called.
 */
package app.ui.compose4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import segmentedcontrol.SegmentedControlSkeleton

object SegmentedControlCell : ComposeCell() {

    @Composable
    override fun Content(
        modifier: Modifier,
        delegate: ((Any?) -> Unit)?,
    ) {
        SegmentedControlSkeleton(modifier)
    }

    /**
     * Any SegmentedControlCell reference is equal to this one, which is consistent with the fixed
     * hashCode.
     */
    override fun equals(other: Any?): Boolean = this === other || other is SegmentedControlCell

    override fun hashCode(): Int = -860166669

    override fun toString(): String = "SegmentedControl"
}
