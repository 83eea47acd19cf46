package fieldstyle

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose.captionText's early return on a blank caption (kind 0): it runs
 * again with the captured text and colour, on the empty modifier captionText always draws with.
 */
class EmptyCaptionRestart(
    private val text: Any?,
    private val color: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            0 -> AppUtilsCompose.captionText(text as String?, color as Color, Modifier, composer, flags)
        }
    }
}
