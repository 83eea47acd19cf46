package uisupport

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.island.IslandUiModel

/**
 * Draws one island: the model's own group of items (IslandUiModel.render), under [modifier], or the
 * plain Modifier when null (AppHelpersKt.ContentWrapper's skeleton islands pass null; the lowered
 * permissions.ActionDispatcher draws the same composable with a Modifier first). The island is drawn
 * without a select handler, as its callers pass none, so an item's action goes nowhere.
 */
@Composable
fun Island(modifier: Modifier?, model: IslandUiModel) {
    model.render(modifier ?: Modifier) {}
}
