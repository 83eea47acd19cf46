/*
 * Keeps the arguments of a cell composable so the Compose runtime can call it again when it
 * restarts that group. The invoke method picks the call by kind.
 */
package cellrecompose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.ListItemRenderer
import runtime.ComposerUtils
import ui.suggest.model.Cell

/** Restart block of the cell composables: [kind] 2 runs ListItemRenderer again with the captured arguments. */
class CellRecompose(
    private val item: Any?,
    private val modifier: Modifier,
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            // Only kind 2 makes a call, and any other kind does nothing. The item must be a Cell,
            // or the cast throws.
            2 -> ListItemRenderer(
                item as Cell, modifier, primaryAction, secondaryAction, composer, ComposerUtils.changedFlags(changed or 1)
            )
        }
    }
}
