package components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose4.ComposeCell

/**
 * The items of one island, drawn in order one under another as a single group (as the skeleton
 * list draws its cells). Each item hands its action, a String, to [onAction].
 * User: IslandUiModel.render.
 */
@Composable
fun programs(items: List<ComposeCell>, modifier: Modifier, onAction: (String) -> Unit) {
    Column(modifier = modifier) {
        items.forEach { item ->
            item.Render(Modifier) { action -> onAction(action as String) }
        }
    }
}
