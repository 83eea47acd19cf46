package captions

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose.captionText (kind 1): it runs again with the captured text, colour
 * and modifier.
 */
class CaptionRestart(
    private val text: Any?,
    private val color: Any?,
    private val modifier: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        when (kind) {
            1 -> AppUtilsCompose.captionText(text as String?, color as Color, modifier as Modifier?, composer, flags)
        }
    }
}
