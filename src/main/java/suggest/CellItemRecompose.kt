package suggest

import androidx.compose.runtime.Composer
import app.util.compose.RenderTypeAItem
import app.util.compose.RenderTypeBItem
import app.util.compose.RenderTypeCItem
import runtime.ComposerUtils
import ui.suggest.model.CellDefault
import ui.suggest.model.CellIcon
import ui.suggest.model.CellImage

/**
 * Restart block of the suggest list's cell composables: runs again the one of [item]'s kind
 * (RenderTypeAItem for a default cell, B for an icon cell, C for an image cell).
 */
class CellItemRecompose(
    private val item: Any,
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (item) {
            is CellDefault -> RenderTypeAItem(item, primaryAction, secondaryAction, composer, flags)
            is CellIcon -> RenderTypeBItem(item, primaryAction, secondaryAction, composer, flags)
            is CellImage -> RenderTypeCItem(item, primaryAction, secondaryAction, composer, flags)
        }
    }
}
