/*
 * Draws a category card's loading placeholder: a fixed 104 dp square block with 16 dp rounded
 * corners, appended to the modifier the caller passes.
 */
package categorycard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock

/** Loading placeholder of a category card. */
@Composable
fun CategoryCardSkeleton(modifier: Modifier = Modifier) {
    Box(modifier.size(104.dp).skeletonBlock(RoundedCornerShape(16.dp)))
}
