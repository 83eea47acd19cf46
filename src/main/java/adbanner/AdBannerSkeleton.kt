package adbanner

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock

/** Loading placeholder of an ad banner: one rounded block the width of the list. */
@Composable
fun AdBannerSkeleton(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(96.dp).skeletonBlock(RoundedCornerShape(16.dp)))
}
