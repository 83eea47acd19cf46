/*
 * Draws a single full-width skeleton block in place of a segmented control, with a fixed height
 * and corner radius instead of any content.
 */
package segmentedcontrol

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock

/** Loading placeholder of a segmented control. */
@Composable
fun SegmentedControlSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its padding or width limits apply before the fixed 36
    // dp height and the 10 dp rounded skeleton shape.
    Box(modifier.fillMaxWidth().height(36.dp).skeletonBlock(RoundedCornerShape(10.dp)))
}
