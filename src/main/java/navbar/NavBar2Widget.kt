package navbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.callback.ItemAction
import app.ui.callback.ItemRenderer

/**
 * One row of an item list: the item draws itself (an [ItemRenderer], e.g. the contacts list's
 * image and letter cells) and hands what the user did on it (e.g. `PickContact` when a contact
 * cell is tapped) to [onClick].
 */
@Composable
fun NavBar2Widget(
    model: Any,
    onClick: (ItemAction) -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    (model as ItemRenderer<ItemAction>).render(Modifier, onClick)
}
