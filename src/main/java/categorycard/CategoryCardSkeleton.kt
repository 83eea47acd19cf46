package categorycard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Loading placeholder of a category card. */
@Composable
fun CategoryCardSkeleton(modifier: Modifier = Modifier) {
    Box(modifier.size(104.dp).background(Color(0xFFEDEFF2), RoundedCornerShape(16.dp)))
}
