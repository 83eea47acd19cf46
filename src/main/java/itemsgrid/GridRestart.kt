/*
 * Holds one JsonUtils.CommonItemsGrid call's arguments as a (Composer, Int) function, so the grid
 * can be called again with only a Composer; the captured values never change between calls.
 */
package itemsgrid

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.common.JsonUtils
import runtime.ComposerUtils

/** Restart block of JsonUtils.CommonItemsGrid: runs it again with the captured arguments and default mask. */
class GridRestart(
    private val modifier: Modifier?,
    private val items: List<*>,
    private val itemsPerRow: Int,
    private val verticalSpacing: Float,
    private val horizontalSpacing: Float,
    private val onItemClick: Function1<*, *>?,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored: the captured changed flags get their lowest bit set (changed
     * or 1) and pass through ComposerUtils.changedFlags, with defaults as captured.
     */
    override fun invoke(composer: Composer, force: Int) = JsonUtils.CommonItemsGrid(
        modifier, items, itemsPerRow, verticalSpacing, horizontalSpacing, onItemClick, composer,
        ComposerUtils.changedFlags(changed or 1), defaults
    )
}
