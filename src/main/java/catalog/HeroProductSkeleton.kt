package catalog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock

/** Loading placeholder of a hero product card; rounded draws it with rounded corners. */
@Composable
fun HeroProductSkeleton(modifier: Modifier = Modifier, rounded: Boolean) {
    val shape = RoundedCornerShape(if (rounded) 16.dp else 0.dp)
    Box(modifier.fillMaxWidth().height(160.dp).skeletonBlock(shape))
}
