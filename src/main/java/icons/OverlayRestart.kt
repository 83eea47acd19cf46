package icons

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.sheets2.AppUtilsCompose
import runtime.ComposerUtils

/**
 * Restart block of AppUtilsCompose.overlayIcons (kind 13): it runs again with the captured urls and
 * modifier.
 */
class OverlayRestart(
    private val urls: Any?,
    private val modifier: Any?,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        val flags = ComposerUtils.changedFlags(changed or 1)
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            13 -> AppUtilsCompose.overlayIcons(urls as List<String>, modifier as Modifier?, composer, flags)
        }
    }
}
