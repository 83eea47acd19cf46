package skeleton

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose4.ComposeCell

/**
 * The loading skeleton: each of [skeletons] drawn in order, one under another, as the
 * design-system skeleton list draws its items.
 */
@Composable
fun SkeletonLoaderUI(modifier: Modifier = Modifier, skeletons: List<ComposeCell>) {
    Column(modifier = modifier) {
        skeletons.forEach { skeleton ->
            skeleton.Render(Modifier, null)
        }
    }
}
