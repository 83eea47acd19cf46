package dividers

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.util.compose.DividerLine
import runtime.ComposerUtils

/** Restart block of the divider composables: [kind] 5 runs DividerLine again with the captured modifier. */
class DividerRecompose(
    private val modifier: Modifier,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        when (kind) {
            5 -> DividerLine(modifier, composer, ComposerUtils.changedFlags(changed or 1))
        }
    }
}
