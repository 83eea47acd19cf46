package illustration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cell.skeletonBlock
import app.ui.compose4.IllustrationType

/** Loading placeholder of an illustration: round for dim icons, a rounded square otherwise. */
@Composable
fun IllustrationSkeleton(type: IllustrationType?) {
    val shape = if (type == IllustrationType.DIM_ICONS) CircleShape else RoundedCornerShape(12.dp)
    Box(Modifier.size(48.dp).skeletonBlock(shape))
}
