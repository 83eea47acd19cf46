package chiprow

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.ChipRow
import runtime.ComposerUtils

/** Restart block of ChipRow: runs it again with the captured arguments. */
class ChipRowRecompose(
    private val modifier: Modifier,
    private val items: List<*>,
    private val onItemClick: (Any?) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        ChipRow(ComposerUtils.changedFlags(changed or 1), composer, modifier, items, onItemClick)
}
