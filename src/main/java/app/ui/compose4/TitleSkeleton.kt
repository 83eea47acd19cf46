/*
 * Gives a title its loading shape, sized by the caller's modifier.
 */
package app.ui.compose4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock

/** Loading placeholder of one title line; RepeatedTitlePlaceholder draws it count times. */
@Composable
fun TitleSkeleton(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its size limits or padding apply before this block
    // takes half the remaining width at a fixed 24 dp height; skeletonBlock is given the 8 dp
    // rounded shape.
    Box(modifier.fillMaxWidth(0.5f).height(24.dp).skeletonBlock(RoundedCornerShape(8.dp)))
}
