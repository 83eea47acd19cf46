/*
 * Replays a context-menu composable on recomposition, casting the captured arguments back to their
 * types and passing fresh changed flags.
 */
package restart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.ActionButtonRow
import app.util.compose.DeleteActionButton
import runtime.ComposerUtils
import ui.contextmenu.ContextMenuItemData

/**
 * Restart block of the context-menu composables: [kind] picks the one that runs again with the
 * captured arguments (13 DeleteActionButton, 15 ActionButtonRow).
 */
class RestartLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // ORing 1 sets Compose's force bit, so the rerun does not skip on unchanged arguments.
        val flags = ComposerUtils.changedFlags(changed or 1)
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // A kind other than 13 or 15 draws nothing, and arguments that do not match their kind
            // fail the casts.
            13 -> (first as ContextMenuItemData).DeleteActionButton(
                second as Modifier, third as (ContextMenuItemData) -> Unit, composer, flags
            )
            15 -> ActionButtonRow(first as Modifier, second as () -> Unit, third as () -> Unit, composer, flags)
        }
    }
}
