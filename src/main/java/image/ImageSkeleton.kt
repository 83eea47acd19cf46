package image

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose4.ImageSize
import cell.skeletonBlock

/**
 * Loading placeholder of an image (ImageCell): a full-width rounded block. No size the server names
 * is known yet, so [size] does not change it.
 */
@Composable
fun ImageSkeleton(modifier: Modifier = Modifier, size: ImageSize?) {
    Box(modifier.fillMaxWidth().aspectRatio(16f / 9f).skeletonBlock(RoundedCornerShape(12.dp)))
}
